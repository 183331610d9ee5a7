/*
 * Feeds a list from three parallel collections read at the same position: option texts,
 * descriptions and icon resource ids. The item count comes from opcionesVoz, so the description
 * list and icon array need at least as many entries. Rows are reused through a ViewHolder stored
 * in each row's tag.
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

public class VozAdapter extends BaseAdapter{

    private Context context;
    private int layout;
    /**
     * Parallel with descripcionVoz and iconosVoz; entry i of each fills row i.
     */
    private List<String> opcionesVoz;
    private List<String> descripcionVoz;
    private int[] iconosVoz;

    public VozAdapter(Context context, int layout, List<String> opcionesVoz,List<String> descripcionVoz,int[] iconosVoz){
        this.context = context;
        this.layout = layout;
        this.opcionesVoz = opcionesVoz;
        this.descripcionVoz = descripcionVoz;
        this.iconosVoz = iconosVoz;
    }

    @Override
    public int getCount() {
        return opcionesVoz.size();
    }

    @Override
    public Object getItem(int position) {
        return opcionesVoz.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The id is the position itself.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {//Metodos para el manejo sobre los items del
        // array que se usará como adaptador para una lista.
        //position(posición en la que se encuentra el item), convertView, parent(manejador padre)
        ViewHolder viewHolder;
        // A new row is inflated only when there is no recycled view; its child views are looked up
        // once and kept in the tag.
        if(convertView == null){
            LayoutInflater inflater = LayoutInflater.from(context);//Se infla el layout para ver los controladores. y darle formato al ListView
            convertView = inflater.inflate(R.layout.list_item_opciones_de_los_menus,null);
            viewHolder = new ViewHolder();
            viewHolder.tVOpcionVoz = (TextView)convertView.findViewById(R.id.tVOpcionOpcionesDeLosMenus);
            viewHolder.tVDescipcionVoz = (TextView)convertView.findViewById(R.id.tVDescipcionOpcionesDeLosMenus);
            viewHolder.iVVoz = (ImageView)convertView.findViewById(R.id.iVOpcionesDeLosMenus);
            convertView.setTag(viewHolder);
        }else {
            // Recycled rows reuse the holder from their tag, skipping findViewById.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String currentOpcion = opcionesVoz.get(position);
        String currentDescripcion = descripcionVoz.get(position);
        // Icons are drawable resource ids passed to setImageResource.
        int currentIconos = iconosVoz[position];

        viewHolder.tVOpcionVoz.setText(currentOpcion);
        viewHolder.tVDescipcionVoz.setText(currentDescripcion);
        viewHolder.iVVoz.setImageResource(currentIconos);

        return convertView;
    }

    /**
     * Holds a row's three child views so they are looked up only when the row is first inflated.
     */
    static class ViewHolder{
        private TextView tVOpcionVoz;
        private TextView tVDescipcionVoz;
        private ImageView iVVoz;
    }

}
