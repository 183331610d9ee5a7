/*
 * Fills a list with title and value rows, taking the title from a list and the value from a
 * parallel array at the same position. The row count comes from the list, so the array must have
 * at least that many entries. Rows are recycled through a holder kept in each view's tag, which
 * avoids repeated findViewById calls.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class MiLineaAdapter extends BaseAdapter {

    private Context context;
    /**
     * Stored, but getView always inflates list_item_datos_mi_linea and never reads this id.
     */
    private int layout;
    private List<String> tituloDato;
    private String[] dato;

    public MiLineaAdapter(Context context, int layout, List<String> tituloDato, String[] dato) {
        this.context = context;
        this.layout = layout;
        this.tituloDato = tituloDato;
        this.dato = dato;
    }
    @Override
    public int getCount() {
        return this.tituloDato.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tituloDato.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderMiLinea holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder built.
        if(convertView==null){
            holder = new ViewHolderMiLinea();

            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_datos_mi_linea, null);
            holder.tVTituloDatoMiLinea = (TextView) convertView.findViewById(R.id.tVTituloDatoMiLinea);
            holder.tVDatoMiLinea = (TextView) convertView.findViewById(R.id.tVDatoMiLinea);



            convertView.setTag(holder);
        }else {
            holder = (ViewHolderMiLinea) convertView.getTag();

        }

        String currentTitulo = tituloDato.get(position);
        // The value is read by the same index as the title, so an array shorter than the list
        // fails here.
        String currentDato = dato[position];

        holder.tVTituloDatoMiLinea.setText(currentTitulo);
        holder.tVDatoMiLinea.setText(currentDato);

        return convertView;
    }

    static class ViewHolderMiLinea{

        TextView tVTituloDatoMiLinea;
        TextView tVDatoMiLinea;


    }


}
