/*
 * Backs a list of call settings where each row shows an option label and its description, both
 * taken at the same position from two parallel lists. getView inflates a row only when no recycled
 * view is given and otherwise reuses the holder stored in the view's tag. Unlike the other
 * settings adapters, its rows carry no switch and touch no preferences.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class AjustesLlamadasAdapter extends BaseAdapter{

    private Context context;
    private int layout;
    private List<String> opcion;
    private List<String> descripcion;

    AjustesLlamadasAdapter(Context context, int layout, List<String> opcion, List<String> descripcion) {
        this.context = context;
        this.layout = layout;
        this.opcion = opcion;
        this.descripcion = descripcion;
    }

    @Override
    public int getCount() {
        // Rows are counted from opcion alone, so descripcion must be at least as long or
        // get(position) throws.
        return opcion.size();
    }

    @Override
    public Object getItem(int position) {
        return opcion.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position doubles as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderAjustesLlamadas viewHolder;

        if(convertView == null){

            viewHolder = new ViewHolderAjustesLlamadas();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.list_item_ajustes_llamadas, null);

            viewHolder.tVOpcionAjustesLlamadas = (TextView) convertView.findViewById(R.id.tVOpcionAjustesLlamadas);
            viewHolder.tVDescipcionAjustesLlamadas = (TextView) convertView.findViewById(R.id.tVDescipcionAjustesLlamadas);

            // The holder rides in the tag so a recycled view can be rebound without looking its
            // children up again.
            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolderAjustesLlamadas) convertView.getTag();
        }

        String currentOpcion = opcion.get(position);
        String currentDescipcion = descripcion.get(position);

        viewHolder.tVOpcionAjustesLlamadas.setText(currentOpcion);

        viewHolder.tVDescipcionAjustesLlamadas.setText(currentDescipcion);

        return convertView;
    }

    public static class ViewHolderAjustesLlamadas{

        TextView tVOpcionAjustesLlamadas;
        TextView tVDescipcionAjustesLlamadas;
    }

}
