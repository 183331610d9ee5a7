/*
 * Adapts two parallel string lists, release labels and change notes, to ListView rows with two
 * text views. getCount and getItem use only the label list, while getView reads both lists at the
 * same position, so the notes list must be at least as long. Rows are inflated once and then
 * reused through a ViewHolderHistorialDeCambios stored as the view's tag.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class HistorialDeCambiosAdapter extends BaseAdapter {

    private Context context;
    private int layout;
    private List<String> NumeroDeVersion, CambiosHechos;

    public HistorialDeCambiosAdapter(Context context, int layout, List<String> NumeroDeVersion, List<String> CambiosHechos){
        this.context = context;
        this.layout = layout;
        this.NumeroDeVersion = NumeroDeVersion;
        this.CambiosHechos = CambiosHechos;
    }

    @Override
    public int getCount() {
        return this.NumeroDeVersion.size();
    }

    @Override
    public Object getItem(int position) {
        return this.NumeroDeVersion.get(position);
    }

    @Override
    public long getItemId(int id) {
        // Uses the position as the row ID.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderHistorialDeCambios viewHolderHistorialDeCambios;

        // Only a fresh row needs inflating and its two TextViews looked up; the holder saves
        // repeating findViewById while scrolling.
        if (convertView == null){
            viewHolderHistorialDeCambios = new ViewHolderHistorialDeCambios();
            LayoutInflater layoutInflater = LayoutInflater.from(this.context);
            convertView = layoutInflater.inflate(R.layout.list_item_historial_de_cambios, null);

            viewHolderHistorialDeCambios.tVNumeroVersionHistorialDeCambios = (TextView) convertView.findViewById(R.id.tVNumeroVersionHistorialDeCambios);
            viewHolderHistorialDeCambios.tVCambiosRealizadosHistorialDeCambios = (TextView) convertView.findViewById(R.id.tVCambiosRealizadosHistorialDeCambios);

            convertView.setTag(viewHolderHistorialDeCambios);
        }
        else {
            // A recycled row already carries the holder set when it was first inflated.
            viewHolderHistorialDeCambios = (ViewHolderHistorialDeCambios) convertView.getTag();
        }

        String currentNumeroDeVersion = this.NumeroDeVersion.get(position);
        String currentCambiosHechos = this.CambiosHechos.get(position);

        // Both texts are set on every call, because a recycled row still shows another release
        // until they are overwritten.
        viewHolderHistorialDeCambios.tVNumeroVersionHistorialDeCambios.setText(currentNumeroDeVersion);
        viewHolderHistorialDeCambios.tVCambiosRealizadosHistorialDeCambios.setText(currentCambiosHechos);

        return convertView;
    }

    /**
     * Caches a row's two TextViews so they are looked up once per inflated row.
     */
    public static class ViewHolderHistorialDeCambios {
        TextView tVNumeroVersionHistorialDeCambios, tVCambiosRealizadosHistorialDeCambios;
    }
}
