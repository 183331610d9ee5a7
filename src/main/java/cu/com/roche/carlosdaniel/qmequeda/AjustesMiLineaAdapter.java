/*
 * Backs a settings list in which each row pairs an option label with a description at the same
 * position of two parallel lists. getView reuses recycled rows through a holder stored in the
 * view's tag and fills both texts. It shows the switch only on the "Fuera de Cobertura" row and
 * ties that switch to the boolean of the same name in the "Preferencias" shared preferences. Each
 * bind reads the stored value, and each toggle commits the new one synchronously.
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

public class AjustesMiLineaAdapter extends BaseAdapter {

    private Context context;
    private int layout;
    private List<String> opcion;
    private List<String> descripcion;

    AjustesMiLineaAdapter(Context context, int layout, List<String> opcion, List<String> descripcion) {
        this.context = context;
        this.layout = layout;
        this.opcion = opcion;
        this.descripcion = descripcion;
    }

    @Override
    public int getCount() {
        // Only opcion is counted, so descripcion needs at least as many entries or get(position)
        // throws.
        return opcion.size();
    }

    @Override
    public Object getItem(int position) {
        return opcion.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolderAjustesMiLinea viewHolder;

        // With no view to recycle, a row is inflated and its label, description and switch are
        // found once and kept in the tag for later reuse.
        if(convertView == null){

            viewHolder = new ViewHolderAjustesMiLinea();

            LayoutInflater layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.list_item_ajustes_mi_linea, null);

            viewHolder.tVOpcionAjustesMiLinea = (TextView) convertView.findViewById(R.id.tVOpcionAjustesMiLinea);
            viewHolder.tVDescipcionAjustesMiLinea = (TextView) convertView.findViewById(R.id.tVDescipcionAjustesMiLinea);
            viewHolder.sWAjustesMiLinea = (Switch) convertView.findViewById(R.id.sWAjustesMiLinea);

            convertView.setTag(viewHolder);

        }else {
            viewHolder = (ViewHolderAjustesMiLinea) convertView.getTag();
        }

        String currentOpcion = opcion.get(position);
        String currentDescipcion = descripcion.get(position);

        // Only the "Fuera de Cobertura" row shows its switch, shown again on a view recycled from
        // another row. The label is matched by exact text.
        if (!currentOpcion.equals("Fuera de Cobertura")){
            viewHolder.sWAjustesMiLinea.setVisibility(View.GONE);
        }else{
            viewHolder.sWAjustesMiLinea.setVisibility(View.VISIBLE);
        }

        viewHolder.tVOpcionAjustesMiLinea.setText(currentOpcion);

        viewHolder.tVDescipcionAjustesMiLinea.setText(currentDescipcion);

        // The same "Preferencias" file also holds "Boton Flotante", written by
        // AjustesGeneralesAdapter, so keys used here must stay distinct from it.
        final SharedPreferences preferences = context.getSharedPreferences("Preferencias", Context.MODE_PRIVATE);

        // An absent key reads as true, so the switch is on until the user first turns it off.
        Boolean notificarFueraDeCobertura = preferences.getBoolean("Fuera de Cobertura",true);

        if (notificarFueraDeCobertura){
            viewHolder.sWAjustesMiLinea.setChecked(true);
        }else {
            viewHolder.sWAjustesMiLinea.setChecked(false);
        }

        // A new listener replaces the old one on each bind. setChecked above may still fire the
        // previous listener, but that one writes the same key with the value just read from it.
        viewHolder.sWAjustesMiLinea.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("Fuera de Cobertura", true);
                    editor.commit();

                }else{

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("Fuera de Cobertura", false);
                    editor.commit();
                }
            }
        });

        return convertView;
    }

    public static class ViewHolderAjustesMiLinea{

        TextView tVOpcionAjustesMiLinea;
        TextView tVDescipcionAjustesMiLinea;
        Switch sWAjustesMiLinea;
    }

}
