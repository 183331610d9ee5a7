/*
 * Keeps two electricity meter readings, current and previous, as zero-padded five-digit strings in
 * shared preferences. ActualizarValoresNumericosLecturas copies them into the text views and into
 * int fields. The user can enter a new reading, clear both readings, open the record screen, or
 * calculate. Calculating takes the difference, prices it through the tiered CalcularImporteAPagar,
 * shows it in a dialog, stores a Realm record and shifts current to previous. A chain of
 * AsyncTasks, each sleeping tiempoPulso ms, toggles a pulse icon while the fragment is resumed;
 * onDestroyView cancels the running task and closes Realm.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;

public class UneFragment extends Fragment {

    /**
     * Opened in onCreateView and closed in onDestroyView; CrearNuevoRegistro is the only writer.
     */
    private Realm realm;
    private SharedPreferences preferences;
    /**
     * Reassigned from preferences.edit() before each group of writes, so no edits carry over
     * between them.
     */
    private SharedPreferences.Editor editor;

    private Button bTNuevaLecturaUne;
    private Button bTRegistroUne;
    private Button bTLimpiarLecturas;
    private Button bTCalcularUne;
    private TextView tVLecturaActualUne;
    private TextView tVLecturaAnteriorUne;
    private EditText eTConsumoElectricoUne;
    private ImageView iVPulsoUNE;

    /**
     * Set false in onPause and true in onResume; while false the pulse tasks keep rescheduling but
     * leave the icon unchanged.
     */
    private Boolean fragmetActivo = true;
    /**
     * Tracks which pulse icon is currently shown, so each pulse swaps to the other one.
     */
    private Boolean pulsoActivo = false;

    private time pulso; // The pulse task now running, cancelled with the view.
    private int tiempoPulso = 1000;//Milisegundos entre cada cambio del indicador de pulso
    /**
     * Int copies of the stored strings, set only by ActualizarValoresNumericosLecturas; a current
     * reading of 0 means no new reading was entered since the last clear or calculation.
     */
    private int lecturaActual = 0;
    private int lecturaAnterior = 0;
    private int diferenciaLectura = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_une, container, false);

        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Starts the pulse chain. Each task starts the next one from onPostExecute, so the chain
        // runs, paused or not, until onDestroyView cancels the task in flight.
        time time = new time();
        time.execute();
        pulso = time;

        // Realm.init has to run before getDefaultInstance can return an instance.
        Realm.init(getContext());
        realm = Realm.getDefaultInstance();
        preferences = getContext().getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
        tVLecturaAnteriorUne = (TextView) v.findViewById(R.id.tVLecturaAnteriorUne);
        tVLecturaActualUne = (TextView) v.findViewById(R.id.tVLecturaActualUne);
        iVPulsoUNE = (ImageView) v.findViewById(R.id.iVPulsoUNE);
        bTNuevaLecturaUne = (Button) v.findViewById(R.id.bTNuevaLecturaUne);
        bTRegistroUne = (Button) v.findViewById(R.id.bTRegistroUne);
        bTLimpiarLecturas = (Button) v.findViewById(R.id.bTLimpiarLecturasUne);
        bTCalcularUne = (Button) v.findViewById(R.id.bTCalcularUne);

        // Must follow the findViewById calls and the preferences lookup, since it writes the text
        // views and reads the stored readings.
        ActualizarValoresNumericosLecturas();

        bTNuevaLecturaUne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogNuevaLectura("Digite una nueva lectura.");
            }
        });

        bTRegistroUne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RegistroUNE.class);
                startActivity(intent);
            }
        });

        bTLimpiarLecturas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertDialogLimpiarLecturas();
            }
        });

        bTCalcularUne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lecturaActual is 0 after clearing or after a previous calculation stored
                // "00000", so a new reading is required first.
                if (lecturaActual != 0) {
                    // Example: previous 00100 and current 00391 give 291, which
                    // CalcularImporteAPagar prices at 74 + 41*0.8 = 106.8.
                    diferenciaLectura = lecturaActual - lecturaAnterior;
                    showAlertDialogConsumoCalculado(diferenciaLectura, CalcularImporteAPagar(diferenciaLectura));
                    // The amount is computed again from the same difference, so the record holds
                    // the same value the dialog shows.
                    CrearNuevoRegistro(diferenciaLectura, CalcularImporteAPagar(diferenciaLectura));

                    // The current reading becomes the previous one, and the stored current is
                    // reset to "00000", which blocks another calculation until a new reading is
                    // entered.
                    tVLecturaAnteriorUne.setText(tVLecturaActualUne.getText().toString());

                    editor = preferences.edit();
                    editor.putString("Lectura Anterior", tVLecturaAnteriorUne.getText().toString());
                    editor.putString("Lectura Actual", "00000");
                    // commit writes synchronously, so the reload on the next line reads the new
                    // values back.
                    editor.commit();
                    ActualizarValoresNumericosLecturas();
                } else {
                    Toast.makeText(getContext(), "Realice una nueva lectura antes calcular.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        return v;
    }

    @Override
    public void onPause() {
        fragmetActivo = false;
        super.onPause();
    }

    @Override
    public void onResume() {
        fragmetActivo =true;
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // A cancelled task skips onPostExecute, so it starts no next one.
        pulso.cancel(false);
        realm.close();
        super.onDestroyView();
    }

    /**
     * Consumption and amount are stored as strings built by concatenation, e.g. 291 and 106.8
     * become "291" and "106.8"; copyToRealm must run inside the open transaction.
     */
    private void CrearNuevoRegistro(int consumo_actual,double importe_actual){//Se almacena un nuevo registro
        realm.beginTransaction();
        ModeloRegistroUNE modeloRegistroUNE = new ModeloRegistroUNE((consumo_actual + ""), (importe_actual + ""));
        realm.copyToRealm(modeloRegistroUNE);
        realm.commitTransaction();
    }

    /**
     * The values are passed in as final so the button listener can forward them to the detailed
     * screen as int and double extras.
     */
    private void showAlertDialogConsumoCalculado(final int consumo_actual,final double importe_actual) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_consumo_calculado_une, null);
        builder.setView(v);

        TextView tVConsumoDialogUNE = (TextView)v.findViewById(R.id.tVConsumoDialogUNE);
        TextView tVImporteDialogUNE = (TextView)v.findViewById(R.id.tVImporteDialogUNE);

        tVConsumoDialogUNE.setText(consumo_actual +"");
        tVImporteDialogUNE.setText(importe_actual+"");

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            // The positive button only dismisses the dialog.
            public void onClick(DialogInterface dialog, int id) {
                // Action for 'Positive' Button
            }
        });

        builder.setNegativeButton("Consumo Detallado", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent intent = new Intent(getContext(),ConsumoDetalladoUNE.class);
                intent.putExtra("ConsumoUNE",consumo_actual);
                intent.putExtra("ImporteUNE",importe_actual);
                startActivity(intent);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Custom view dialog whose input is padded to five digits before it is validated and stored.
     */
    private void showAlertDialogNuevaLectura(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Nueva Lectura");
        builder.setMessage(msg);
        builder.setCancelable(false);

        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_nueva_lectura_une, null);
        builder.setView(viewInflated);
        // Reassigned each time the dialog is built, so the listener below reads the field of the
        // dialog now showing.
        eTConsumoElectricoUne = (EditText) viewInflated.findViewById(R.id.eTConsumoElectricoUne);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                try {//intenta...
                    char c[] = eTConsumoElectricoUne.getText().toString().toCharArray();//obtiene el texto del eTConsumoElectrico y lo convierte a un array de caracteres simples.
                    String lecturaOption2 = "";
                    // Pads to five characters: "42" becomes "00042", and longer input keeps only
                    // its first five, "123456" becomes "12345". Empty input reaches default and
                    // c[0] throws, which the catch handles.
                    switch (c.length){
                        case 1:
                            lecturaOption2 = "0000"+c[0];
                            break;
                        case 2:
                            lecturaOption2 = "000"+c[0]+c[1];
                            break;
                        case 3:
                            lecturaOption2 = "00"+c[0]+c[1]+c[2];
                            break;
                        case 4:
                            lecturaOption2 = "0"+c[0]+c[1]+c[2]+c[3];
                            break;
                        default:
                            lecturaOption2 = ""+c[0]+c[1]+c[2]+c[3]+c[4];
                            break;
                    }
                    // Non-digit characters make parseInt throw NumberFormatException, which goes
                    // to the same catch as empty input.
                    int cantidadLecturaActual = Integer.parseInt(lecturaOption2);
                    // The entry must exceed both stored readings. Example: previous 100 and
                    // current 200 accept 250 but reject 150.
                    if ((lecturaAnterior < cantidadLecturaActual) && (lecturaActual < cantidadLecturaActual)){//si las lecturas anteriores son menores que la actual...
                        editor = preferences.edit();//guarda la lectura actual como anterior y guarda la lectura digitada como actual...
                        // With no current reading (0), the stored previous one is kept; otherwise
                        // the old current becomes previous, so 200 then 250 leaves previous 200
                        // and current 250.
                        if (lecturaActual != 0) {
                            editor.putString("Lectura Anterior", tVLecturaActualUne.getText().toString());
                        }
                        editor.putString("Lectura Actual", lecturaOption2);
                        editor.commit();
                        tVLecturaActualUne.setText(lecturaOption2);
                        ActualizarValoresNumericosLecturas();//Actualiza los valores y despliega en pantalla a travez de los text views correspondientes
                    }else {
                        Toast.makeText(getContext(), "La nueva lectura debe ser mayor que la anterior.", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    Toast.makeText(getContext(), "Por favor, introduzca una lectura antes de continuar.", Toast.LENGTH_SHORT).show();
                    // Re-opens the entry dialog with "Nueva Lectura" as the message, replacing the
                    // original prompt.
                    showAlertDialogNuevaLectura("Nueva Lectura");
                }
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On confirmation both stored readings are reset to "00000", which then reads back as 0 for
     * both int fields.
     */
    private void showAlertDialogLimpiarLecturas() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Limpiar Lecturas");
        builder.setMessage("Usted está seguro que desea borrar tanto la lectura actual como la lectura anterior.");

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                editor = preferences.edit();//reinicia ambas lecturas en las preferencias.
                editor.putString("Lectura Anterior", "00000");
                editor.putString("Lectura Actual", "00000" );
                editor.commit();
                ActualizarValoresNumericosLecturas();
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Stored strings default to "00000" when absent, and parseInt drops the padding, so "00250"
     * gives 250.
     */
    public void ActualizarValoresNumericosLecturas(){
        tVLecturaActualUne.setText(preferences.getString("Lectura Actual", "00000"));
        tVLecturaAnteriorUne.setText(preferences.getString("Lectura Anterior", "00000"));

        lecturaActual = Integer.parseInt(tVLecturaActualUne.getText().toString());
        lecturaAnterior = Integer.parseInt(tVLecturaAnteriorUne.getText().toString());
    }

    /**
     * Blocks the calling thread for tiempoPulso ms; an interrupt ends the wait early and is
     * ignored.
     */
    public void hilo() {
        try {
            Thread.sleep(tiempoPulso);
        } catch (InterruptedException e) {

        }
    }

    /**
     * Updates pulso to the newest task so onDestroyView cancels the one still running.
     */
    public void Ejecutar() {//Vuelve a lanzar la tarea para el siguiente pulso
        time time = new time();
        time.execute();
        pulso = time;
    }

    /**
     * One pulse: sleeps in the background, then on the UI thread starts the next task and toggles
     * the icon.
     */
    public class time extends AsyncTask<Void, Integer, Boolean> {//Alterna periódicamente el indicador de pulso en la interfaz gráfica

        @Override
        protected Boolean doInBackground(Void... voids) {//En esta capa se realizan las operaciones que no necesitan actualizar la interfaz.
            // The loop body runs once, for i = 1 only, so each task waits one pulse.
            for (int i = 1; i < 2; i++) {
                hilo();//Espera el tiempo de un pulso
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {//Se relanza la tarea y se actualiza el indicador de pulso.
            // The next task is started before the toggle check, so the chain continues while the
            // fragment is paused.
            Ejecutar();
            if (fragmetActivo){
                if(pulsoActivo){
                    pulsoActivo = false;
                    iVPulsoUNE.setImageResource(R.drawable.ic_pulso_inactivo_une);
                }else {
                    pulsoActivo = true;
                    iVPulsoUNE.setImageResource(R.drawable.ic_pulso_activo_une);
                }
            }
        }
    }

    /**
     * Tiered price: each tier adds its rate per unit over its lower bound to the total of the
     * tiers below it. Example: 1200 gives 1459 + 200*3 = 2059. A negative consumption matches no
     * tier and returns 0.
     */
    private double CalcularImporteAPagar(int consumo){//Calcula el importe a pagar en función del consumo
        double importe_a_pagar = 0;
        if(consumo > 5000){
            importe_a_pagar = 13459 + ((consumo-5000)*5);
        }else if(consumo >= 1001 && consumo <= 5000) {
            importe_a_pagar = 1459 + ((consumo-1000)*3);
        }else if(consumo >= 501 && consumo <= 1000){
            importe_a_pagar = 459 + ((consumo-500)*2);
        }else if(consumo >=351 && consumo <= 500){
            importe_a_pagar = 189 + ((consumo-350)*1.8);
        }else if(consumo >= 301 && consumo <= 350){
            importe_a_pagar = 114 + ((consumo-300)*1.5);
        }else if(consumo >= 251 && consumo <= 300){
            importe_a_pagar = 74 + ((consumo-250)*0.8);
        }else if(consumo >= 201 && consumo <= 250){
            importe_a_pagar = 44 + ((consumo-200)*0.6);
        }else if(consumo >= 151 && consumo <= 200){
            importe_a_pagar = 24 + ((consumo-150)*0.4);
        }else if(consumo >= 101 && consumo <= 150){
            importe_a_pagar = 9 + ((consumo-100)*0.3);
        }else if(consumo >= 0 && consumo <= 100){
            importe_a_pagar = (consumo*0.09);
        }
        // Rounded to cents, so that 74+41*0.8 gives 106.8 and not 106.80000000000001.
        return Math.round(importe_a_pagar * 100) / 100.0;
    }

}
