/*
 * Fills a ListView from three parallel collections (titles, descriptions and icon resource ids)
 * that are all indexed by row position. getView inflates a row only when no recycled view is given
 * and caches its three child views in a ViewHolderSaldo stored as the view's tag. It then fills
 * them for the current position. The row count comes from opcionSaldo alone, so the other two
 * collections must be at least as long.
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

public class SaldoAdapter extends BaseAdapter {

    private Context context;
    private int layout;
    private List<String> opcionSaldo;
    private List<String> descripcionSaldo;
    private int[] iconoSaldo;

    /**
     * Keeps references to the caller's lists and array rather than copies.
     */
    SaldoAdapter(Context context, int layout, List<String> opcionSaldo, List<String> descripcionSaldo, int[] iconoSaldo) {
        this.context = context;
        this.layout = layout;
        this.opcionSaldo = opcionSaldo;
        this.descripcionSaldo = descripcionSaldo;
        this.iconoSaldo = iconoSaldo;
    }

    @Override
    public int getCount() {
        return opcionSaldo.size();
    }

    @Override
    public Object getItem(int position) {
        return opcionSaldo.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The row position doubles as its id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderSaldo holder;

        // Reuse the recycled row and its cached views when available
        if (convertView == null) {
            holder = new ViewHolderSaldo();
            // The finds below run once per newly inflated row, and recycled rows reuse them
            // through the tag.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_opciones_de_los_menus, null);
            holder.tVOpcionSaldo = convertView.findViewById(R.id.tVOpcionOpcionesDeLosMenus);
            holder.tVDescripcionSaldo = convertView.findViewById(R.id.tVDescipcionOpcionesDeLosMenus);
            holder.iVSaldo = convertView.findViewById(R.id.iVOpcionesDeLosMenus);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderSaldo) convertView.getTag();
        }

        // All three views are always rewritten, because a recycled row still shows its previous
        // position; for example, position 2 gets opcionSaldo[2], descripcionSaldo[2] and
        // iconoSaldo[2].
        holder.tVOpcionSaldo.setText(opcionSaldo.get(position));
        holder.tVDescripcionSaldo.setText(descripcionSaldo.get(position));
        holder.iVSaldo.setImageResource(iconoSaldo[position]);

        return convertView;
    }

    /**
     * Holds the row's child views so recycled rows skip repeated findViewById lookups.
     */
    static class ViewHolderSaldo {
        ImageView iVSaldo;
        TextView tVDescripcionSaldo;
        TextView tVOpcionSaldo;
    }
}
