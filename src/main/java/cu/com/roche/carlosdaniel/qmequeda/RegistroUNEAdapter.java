/*
 * Binds a list of ModeloRegistroUNE records to rows of three text views: the record's date
 * formatted as day/month/year, and its consumption and amount strings as returned. getView reuses
 * recycled rows through a holder kept in the view tag, so the child lookups happen only when a row
 * is first inflated. getItem returns the model itself and getItemId returns the position.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class RegistroUNEAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    /**
     * The list is stored by reference, not copied, so getCount and getView always read its current
     * contents.
     */
    private List<ModeloRegistroUNE> modeloRegistroUNE;

    public RegistroUNEAdapter(Context context, int layout, List<ModeloRegistroUNE> modeloRegistroUNE) {
        this.context = context;
        this.layout = layout;
        this.modeloRegistroUNE = modeloRegistroUNE;
    }

    @Override
    public int getCount() {
        return this.modeloRegistroUNE.size();
    }

    @Override
    public ModeloRegistroUNE getItem(int position) {
        return this.modeloRegistroUNE.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderRegistroUNE holder;
        // A null convertView means a new row: inflate it, look up its three text views once and
        // cache them in the holder. A recycled row takes the holder from its tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.list_item_registro_une, null);
            holder = new ViewHolderRegistroUNE();
            holder.tVFechaRegistroUNE = convertView.findViewById(R.id.tVFechaRegistroUNE);
            holder.tVConsumoRegistroUNE = convertView.findViewById(R.id.tVConsumoRegistroUNE);
            holder.tVImporteRegistroUNE = convertView.findViewById(R.id.tVImporteRegistroUNE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderRegistroUNE) convertView.getTag();
        }

        // Every visible field is overwritten on each call, so a recycled row shows no leftover
        // data.
        ModeloRegistroUNE modeloRegistroUNE = this.modeloRegistroUNE.get(position);

        String currentFecha;
        // A new formatter is built for each row. The pattern gives a two-digit day and month and a
        // four-digit year separated by slashes.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        currentFecha = dateFormat.format(modeloRegistroUNE.getFecha());

        String currentConsumo;
        currentConsumo = modeloRegistroUNE.getConsumo();

        String currentImporte;
        currentImporte = modeloRegistroUNE.getImporte();

        holder.tVFechaRegistroUNE.setText(currentFecha);
        holder.tVConsumoRegistroUNE.setText(currentConsumo);
        holder.tVImporteRegistroUNE.setText(currentImporte);

        return convertView;
    }

    /**
     * Caches the three text views of one row so rebinding skips findViewById.
     */
    static class ViewHolderRegistroUNE {
        private TextView tVFechaRegistroUNE;
        private TextView tVConsumoRegistroUNE;
        private TextView tVImporteRegistroUNE;
    }
}
