/*
 * Turns three parallel collections into menu rows: an option title, its description and an icon
 * resource id at the same index. The row count comes from opcionesSMS alone, so the description
 * list and icon array must be at least as long, or getView throws for the extra positions. Rows
 * are recycled with a holder stored in the view tag.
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

public class SMSAdapter extends BaseAdapter {
    private Context context;
    private int layout;
    /**
     * Held by reference; index i of each list and of iconosSMS describes the same row.
     */
    private List<String> opcionesSMS, descipcionesSMS;
    private int[] iconosSMS;

    SMSAdapter(Context context, int layout, List<String> opcionesSMS, List<String> descipcionesSMS, int[] iconosSMS) {
        this.context = context;
        this.layout = layout;
        this.opcionesSMS = opcionesSMS;
        this.descipcionesSMS = descipcionesSMS;
        this.iconosSMS = iconosSMS;
    }


    @Override
    public int getCount() {
        // Only the option list sets the row count.
        return this.opcionesSMS.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the option title string for the row.
        return this.opcionesSMS.get(i);
    }

    @Override
    public long getItemId(int id) {
        // The position is used as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolderSMS holder;
        // The first use of a row inflates it and caches its three views in a holder; later uses
        // take the holder back from the tag.
        if (convertView == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.list_item_opciones_de_los_menus, null);
            holder = new ViewHolderSMS();
            holder.tVOpcionSMS = convertView.findViewById(R.id.tVOpcionOpcionesDeLosMenus);
            holder.tVDescipcionSMS = convertView.findViewById(R.id.tVDescipcionOpcionesDeLosMenus);
            holder.iVSMS = convertView.findViewById(R.id.iVOpcionesDeLosMenus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSMS) convertView.getTag();
        }
        String currentOpcion, currentDescripcion;
        int currenIcono;
        currentOpcion = this.opcionesSMS.get(position);
        currentDescripcion = this.descipcionesSMS.get(position);
        // The value is a drawable resource id and is passed directly to setImageResource.
        currenIcono = this.iconosSMS[position];
        holder.tVOpcionSMS.setText(currentOpcion);
        holder.tVDescipcionSMS.setText(currentDescripcion);
        holder.iVSMS.setImageResource(currenIcono);
        return convertView;
    }

    /**
     * Holds one row's title, description and icon views so rebinding needs no lookups.
     */
    static class ViewHolderSMS {
        TextView tVOpcionSMS;
        TextView tVDescipcionSMS;
        ImageView iVSMS;
    }
}
