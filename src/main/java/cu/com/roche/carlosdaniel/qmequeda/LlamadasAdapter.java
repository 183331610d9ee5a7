package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Binds three parallel collections by position. getCount uses only opcionLlamadas, so the
 * descriptions and icons need at least as many entries or getView throws.
 */
public class LlamadasAdapter extends BaseAdapter {

    private Context context;//Referencia de contexto
    private int layout;//Referencia del layout
    private List<String> opcionLlamadas;//Lista con las opciones del menú llamadas
    private List<String> descripcionLlamadas;//Lista con las descripciones de las opciones del menú llamadas
    int[] iconoLlamadas;//Lista con los iconos de las opciones del menú llamadas

    //Constructor
    LlamadasAdapter(Context context, int layout, List<String> opcionLlamadas, List<String> descripcionLlamadas, int[] iconoLlamadas) {
        this.context = context;//Se declara como variable interna
        this.layout = layout;//Se declara como variable interna
        this.opcionLlamadas = opcionLlamadas;//Se declara como variable interna
        this.descripcionLlamadas = descripcionLlamadas;//Se declara como variable interna
        this.iconoLlamadas = iconoLlamadas;//Se declara como variable interna
    }

    @Override
    public int getCount(){//devuelve el tamaño de la lista opcionLlamadas
        return this.opcionLlamadas.size();
    }

    @Override
    public Object getItem(int posicion) {//Devuelve el valor del objeto
        return opcionLlamadas.get(posicion);
    }

    @Override
    public long getItemId(int id) {//Devuelve el valor del id
        // The row position doubles as its id.
        return id;
    }

    @Override
    //Se ejecuta cuando se crea o se actualiza la vista
    public View getView(int posicion, View convertView, ViewGroup parent) {
        //Declaración de lo que es el holder
        ViewholderLLamadas holder;

        //Evalúa sí no hay una vista no la infla para crearla y evalua sí es una actualización de la vista utiliza la que ya tenía inflada
        if (convertView == null){
            // A recycled row already carries its holder in the tag, so findViewById runs only once
            // per inflated row.
            holder = new ViewholderLLamadas();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.list_item_opciones_de_los_menus, null);

            //Relación los elementos de vista que tenemos en el listview con los del layout
            holder.tVOpcionLlamadas = (TextView)convertView.findViewById(R.id.tVOpcionOpcionesDeLosMenus);
            holder.tVDescipcionLlamadas = (TextView)convertView.findViewById(R.id.tVDescipcionOpcionesDeLosMenus);
            holder.iVLlamadas = (ImageView)convertView.findViewById(R.id.iVOpcionesDeLosMenus);

            //Declara la variable holder a tag (Es para que ya convertView no sea la vista del layout si no la misma hecha aquí)
            convertView.setTag(holder);
        }else{
            //Si ya se había llamado anteriormente no crea una nueva pero si hereda los cambios que se le hicieron por debajo si hubo algunos
            holder = (ViewholderLLamadas)convertView.getTag();
        }

        //Se guarda cada uno de los valores que vamos cargando en los diferentes tipos de variables
        String currentOpcion = opcionLlamadas.get(posicion);
        String currentDescripcion = descripcionLlamadas.get(posicion);
        // All three values are taken by the same index, which is why the collections must stay
        // aligned.
        int currentIcono = iconoLlamadas[posicion];

        //Se le asignan sus respectivos valor del current a la etiqueta del layout correspondiente
        holder.tVOpcionLlamadas.setText(currentOpcion);
        holder.tVDescipcionLlamadas.setText(currentDescripcion);
        holder.iVLlamadas.setImageResource(currentIcono);

        //Devolvemos la vista a donde llamó el cmabio
        return convertView;
    }

    //Clase para la creación del holders
    static class ViewholderLLamadas {
        TextView tVOpcionLlamadas;//Referencia al textview del nombre de la opción
        TextView tVDescipcionLlamadas;//Referencia al textview de la descripción de la opción
        ImageView iVLlamadas;//Referencia al icono de la opción
    }
}
