/*
 * Backs a list of general settings in which each row pairs an option label with a description,
 * both taken from two parallel lists at the same position. getView reuses recycled row views
 * through a holder kept in the view's tag and fills both texts. It shows the row's switch only for
 * the floating-button option and binds that switch to a boolean in the "Preferencias" shared
 * preferences. Each bind reads the stored value, and each toggle writes it back with a synchronous
 * commit.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import java.util.List;

public class AjustesGeneralesAdapter extends BaseAdapter{

    private Context context;
    private int layout;
    private List<String> opcion;
    private List<String> descripcion;

    AjustesGeneralesAdapter(Context context, int layout, List<String> opcion, List<String> descripcion) {
        this.context = context;
        this.layout = layout;
        this.opcion = opcion;
        this.descripcion = descripcion;
    }

    @Override
    public int getCount() {
        // The row count comes from the labels only, so descripcion must hold at least as many
        // entries or get(position) below throws.
        return opcion.size();
    }

    @Override
    public Object getItem(int position) {
        return opcion.get(position);
    }

    @Override
    public long getItemId(int id) {
        // The position itself serves as the row id.
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderAjustesGenerales viewHolder;

        // A null convertView means no row is available for reuse, so one is inflated and its three
        // views are looked up once and cached in the tag; later binds skip findViewById.
        if(convertView == null){

            viewHolder = new ViewHolderAjustesGenerales();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.list_item_ajustes_generales, null);

            viewHolder.tVOpcionAjustesGenerales = (TextView) convertView.findViewById(R.id.tVOpcionAjustesGenerales);
            viewHolder.tVDescipcionAjustesGenerales = (TextView) convertView.findViewById(R.id.tVDescipcionAjustesGenerales);
            viewHolder.sWAjustesGenerales = (Switch) convertView.findViewById(R.id.sWAjustesGenerales);

            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolderAjustesGenerales) convertView.getTag();
        }

        String currentOpcion = opcion.get(position);
        String currentDescipcion = descripcion.get(position);

        // Only the "Botón Flotante" row shows its switch, shown again on a view recycled from
        // another row. The match is exact and includes the accent.
        if (!currentOpcion.equals("Botón Flotante")){
            viewHolder.sWAjustesGenerales.setVisibility(View.GONE);
        }else{
            viewHolder.sWAjustesGenerales.setVisibility(View.VISIBLE);
        }

        viewHolder.tVOpcionAjustesGenerales.setText(currentOpcion);

        viewHolder.tVDescipcionAjustesGenerales.setText(currentDescipcion);

        final SharedPreferences preferences = context.getSharedPreferences("Preferencias", Context.MODE_PRIVATE);

        // A missing key reads as true, so the switch starts on until the user turns it off; the
        // key has no accent, unlike the row label it serves.
        Boolean botonFlotante = preferences.getBoolean("Boton Flotante",true);

        if (botonFlotante){
            viewHolder.sWAjustesGenerales.setChecked(true);
        }else {
            viewHolder.sWAjustesGenerales.setChecked(false);
        }

        // The listener is replaced on every bind. setChecked above may still fire the listener
        // left from an earlier binding, but that one writes the same key with the value just read
        // from it.
        viewHolder.sWAjustesGenerales.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("Boton Flotante", true);
                    editor.commit();

                }else{

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("Boton Flotante", false);
                    editor.commit();
                }
            }
        });

        return convertView;
    }

    public static class ViewHolderAjustesGenerales{

        TextView tVOpcionAjustesGenerales;
        TextView tVDescipcionAjustesGenerales;
        Switch sWAjustesGenerales;
    }

}
