/*
 * Feeds a ListView with menu options; each row shows a title, a description and an icon, all read
 * from three parallel sources at the same index. getCount sizes the list by the titles alone, so
 * the description list and the icon array must be at least as long. getView inflates a row only
 * when no recycled view is offered. It keeps the row's child views in a ViewHolderDatos tag so
 * they can be reused later.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

public class DatosAdapter extends BaseAdapter {

    private Context context;
    private int layout;
    private List<String> opcionDatos;
    private List<String> descipcionDatos;
    /**
     * Drawable resource IDs, one per option, read by position.
     */
    int [] iconoDatos;

    DatosAdapter(Context context, int layout, List<String> opcionDatos, List<String> descipcionDatos, int [] iconoDatos){
        this.context = context;
        this.layout = layout;
        this.opcionDatos = opcionDatos;
        this.descipcionDatos = descipcionDatos;
        this.iconoDatos = iconoDatos;
    }

    @Override
    public int getCount() {
        return this.opcionDatos.size();
    }

    @Override
    public Object getItem(int position) {
        return this.opcionDatos.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row ID is simply the position.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderDatos viewHolderDatos;

        // A null convertView means no row is available for reuse, so one is inflated and its
        // children are looked up once.
        if (convertView == null){
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            convertView = layoutInflater.inflate(R.layout.list_item_opciones_de_los_menus, null);

            viewHolderDatos = new ViewHolderDatos();
            viewHolderDatos.tVOpcionDatos = (TextView) convertView.findViewById(R.id.tVOpcionOpcionesDeLosMenus);
            viewHolderDatos.tVDescipcionDatos = (TextView) convertView.findViewById(R.id.tVDescipcionOpcionesDeLosMenus);
            viewHolderDatos.iVDatos = (ImageView) convertView.findViewById(R.id.iVOpcionesDeLosMenus);

            // The holder travels with the view, so later reuse of this row skips the three
            // findViewById calls.
            convertView.setTag(viewHolderDatos);
        }
        else {
            // The cast holds as long as every recycled row was inflated and tagged by this
            // adapter.
            viewHolderDatos = (ViewHolderDatos) convertView.getTag();
        }

        String currentOpcion = this.opcionDatos.get(position);
        String currentDescripcion = this.descipcionDatos.get(position);
        // Setting all three fields on every call is required, because a recycled row still shows
        // the previous position's data.
        int currentIcono = this.iconoDatos[position];

        viewHolderDatos.tVOpcionDatos.setText(currentOpcion);
        viewHolderDatos.tVDescipcionDatos.setText(currentDescripcion);
        viewHolderDatos.iVDatos.setImageResource(currentIcono);

        return convertView;
    }

    static class ViewHolderDatos {

        TextView tVOpcionDatos;
        TextView tVDescipcionDatos;
        ImageView iVDatos;
    }
}
