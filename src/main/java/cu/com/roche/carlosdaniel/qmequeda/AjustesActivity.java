/*
 * Builds the settings screen from three lists (general, calls and "my line") and opens a dialog
 * when certain rows are tapped. Each row's text comes from two lists filled in the same order:
 * option labels and their descriptions. The two dialogs read their current choice from the
 * "Preferencias" shared preferences and write a new value as soon as the user picks another radio
 * button. The "Aceptar" button only closes the dialog, since the value was already stored.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.ArrayList;
import java.util.List;

public class AjustesActivity extends AppCompatActivity
{
    private ListView lVAjustesGenerales;
    private ListView lVAjustesLlamadas;
    private ListView lVAjustesMiLinea;

    /**
     * Each option list and its description list are filled in the same order, so position i in one
     * matches position i in the other.
     */
    private List<String> opcionesAjustesGenerales;
    private List<String> descipcionesAjustesGenerales;
    private List<String> opcionesAjustesLlamadas;
    private List<String> descripcionesAjustesLlamadas;
    private List<String> opcionesAjustesMiLinea;
    private List<String> descripcionesAjustesMiLinea;

    /**
     * Builds all three lists before creating the adapters, because each adapter receives the lists
     * at construction time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ajustes);

        // Mostrar el botón de regreso en el ActionBar
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // Referenciar los Componentes
        lVAjustesGenerales = (ListView) findViewById(R.id.lVAjustesGenerales);
        lVAjustesLlamadas = (ListView) findViewById(R.id.lVAjustesLlamadas);
        lVAjustesMiLinea = (ListView) findViewById(R.id.lVAjustesMiLinea);

        // Crear las listas de las opciones
        opcionesAjustesGenerales = new ArrayList<>();
        // These exact labels are also the case values in the click switch below, so editing a
        // label here without editing the matching case makes that row stop opening its dialog.
        opcionesAjustesGenerales.add("Botón Flotante");
        opcionesAjustesGenerales.add("Servicio del Botón Flotante");

        descipcionesAjustesGenerales = new ArrayList<>();
        descipcionesAjustesGenerales.add("Muestra un botón flotante para facilitarle un acceso rápido al servicio que usted más utiliza.");
        descipcionesAjustesGenerales.add("Elija el servicio a utilizar en el botón flotante.");

        opcionesAjustesLlamadas = new ArrayList<>();
        opcionesAjustesLlamadas.add("Método para Pago Revertido");

        descripcionesAjustesLlamadas = new ArrayList<>();
        descripcionesAjustesLlamadas.add("Seleccione otro método de marcado en caso de que no le funcione el clásico *99.");

        opcionesAjustesMiLinea = new ArrayList<>();
        opcionesAjustesMiLinea.add("Fuera de Cobertura");

        descripcionesAjustesMiLinea = new ArrayList<>();
        descripcionesAjustesMiLinea.add("Q' me queda? le notificará cuando su dispositivo se encuentre fuera del área de cobertura.");

        // Inicializar los Adapters
        AjustesGeneralesAdapter ajustesGeneralesAdapter = new AjustesGeneralesAdapter(AjustesActivity.this, R.layout.list_item_ajustes_generales, opcionesAjustesGenerales, descipcionesAjustesGenerales);
        // The click listener looks rows up by position in opcionesAjustesGenerales, so this
        // adapter has to show that list in the same order.
        lVAjustesGenerales.setAdapter(ajustesGeneralesAdapter);

        // Eventos del ListView de Ajustes Generales
        lVAjustesGenerales.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The row is identified by its label text, not by its index, so reordering the
                // list does not change which dialog opens.
                String opcionSeleccionada = opcionesAjustesGenerales.get(position);

                switch (opcionSeleccionada)
                {
                    // Only this label opens a dialog; tapping "Botón Flotante" matches no case and
                    // does nothing here.
                    case "Servicio del Botón Flotante":
                        showAlertDialogServicioBotonFlotante("Servicios:");
                        break;
                }
            }
        });

        AjustesLlamadasAdapter ajustesLlamadasAdapter = new AjustesLlamadasAdapter(AjustesActivity.this, R.layout.list_item_ajustes_llamadas, opcionesAjustesLlamadas, descripcionesAjustesLlamadas);
        lVAjustesLlamadas.setAdapter(ajustesLlamadasAdapter);

        // Eventos del ListView de Ajustes Llamadas
        lVAjustesLlamadas.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Looks the row up the same way as the general list: by position in
                // opcionesAjustesLlamadas, then by label text.
                String opcionSeleccionada = opcionesAjustesLlamadas.get(position);

                switch (opcionSeleccionada)
                {
                    case "Método para Pago Revertido":
                        showAlertDialogMetodoPagoRevertido("Método:");
                        break;
                }
            }
        });

        // This list gets an adapter but no item click listener in this method, so tapping its rows
        // runs no code from this class.
        AjustesMiLineaAdapter ajustesMiLineaAdapter = new AjustesMiLineaAdapter(AjustesActivity.this, R.layout.list_item_ajustes_mi_linea, opcionesAjustesMiLinea, descripcionesAjustesMiLinea);
        lVAjustesMiLinea.setAdapter(ajustesMiLineaAdapter);
    }

    /**
     * Shows a single-choice dialog for the service that the floating button uses, with its choice
     * stored under the key "Servicio Boton Flotante".
     */
    private void showAlertDialogServicioBotonFlotante(String Title)
    {
        // Instanciar el AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(AjustesActivity.this);
        // Setear el Título
        if (Title != null) builder.setTitle(Title);
        // Inflar el Layout principal del alert
        View view = LayoutInflater.from(AjustesActivity.this).inflate(R.layout.dialog_sbf_ajustes_generales, null);
        // Setear el View al builder del AlertDialog
        builder.setView(view);

        RadioGroup rGServicioBotonFlotante = (RadioGroup) view.findViewById(R.id.rGServicioBotonFlotante);
        RadioButton rBSaldoAjustesGenerales = (RadioButton) view.findViewById(R.id.rBSaldoAjustesGenerales);
        RadioButton rBTransferirAjustesGenerales = (RadioButton) view.findViewById(R.id.rBTransferirAjustesGenerales);
        RadioButton rBAsterisco99AjustesGenerales = (RadioButton) view.findViewById(R.id.rBAsterisco99AjustesGenerales);
        RadioButton rBNumeroOcultoAjustesGenerales = (RadioButton) view.findViewById(R.id.rBNumeroOcultoAjustesGenerales);
        RadioButton rBConsultarPlanDatosAjustesGenerales = (RadioButton) view.findViewById(R.id.rBConsultarPlanDatosAjustesGenerales);
        RadioButton rBConsultarPlanSMSAjustesGenerales = (RadioButton) view.findViewById(R.id.rBConsultarPlanSMSAjustesGenerales);
        RadioButton rBConsultarPlanVozAjustesGenerales  = (RadioButton) view.findViewById(R.id.rBConsultarPlanVozAjustesGenerales);

        // The same preferences file and the same editor are used by every radio change while this
        // dialog is open, and each change is committed on its own.
        SharedPreferences preferences = getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // With nothing stored yet, the default "Consultar Saldo" checks the balance option.
        String metodo = preferences.getString("Servicio Boton Flotante", "Consultar Saldo");

        // Compares the stored value against each known label in turn. Any value that matches none
        // of the first six labels, for example an empty string, ends in the final else and checks
        // the voice plan option.
        if (metodo.equals("Consultar Saldo"))
            rBSaldoAjustesGenerales.setChecked(true);
        else
        {
            if (metodo.equals("Transferir Saldo"))
                rBTransferirAjustesGenerales.setChecked(true);
            else
            {
                if (metodo.equals("Llamar Pago Revertido"))
                    rBAsterisco99AjustesGenerales.setChecked(true);
                else
                {
                    if (metodo.equals("Llamar Número Oculto"))
                        rBNumeroOcultoAjustesGenerales.setChecked(true);
                    else
                    {
                        if (metodo.equals("Consultar Plan Datos"))
                            rBConsultarPlanDatosAjustesGenerales.setChecked(true);
                        else
                        {
                            if (metodo.equals("Consultar Plan SMS"))
                                rBConsultarPlanSMSAjustesGenerales.setChecked(true);
                            else
                                rBConsultarPlanVozAjustesGenerales.setChecked(true);
                        }
                    }
                }
            }
        }

        // The listener is attached only after the initial radio button is checked, so opening the
        // dialog does not rewrite the stored preference.
        rGServicioBotonFlotante.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Each case maps the checked button id to a fixed label and commits it at once.
                // These labels must match the strings compared above, or the dialog would open on
                // the wrong option the next time.
                switch (checkedId)
                {
                    case R.id.rBSaldoAjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Consultar Saldo");
                        editor.commit();
                        break;
                    case R.id.rBTransferirAjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Transferir Saldo");
                        editor.commit();
                        break;
                    case R.id.rBAsterisco99AjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Llamar Pago Revertido");
                        editor.commit();
                        break;
                    case R.id.rBNumeroOcultoAjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Llamar Número Oculto");
                        editor.commit();
                        break;
                    case R.id.rBConsultarPlanDatosAjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Consultar Plan Datos");
                        editor.commit();
                        break;
                    case R.id.rBConsultarPlanSMSAjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Consultar Plan SMS");
                        editor.commit();
                        break;
                    case R.id.rBConsultarPlanVozAjustesGenerales:
                        editor.putString("Servicio Boton Flotante", "Consultar Plan Voz");
                        editor.commit();
                        break;
                }
            }
        });

        // Closing the dialog saves nothing more, because each change was already committed in the
        // radio listener.
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a choice between two reverse-charge dialing prefixes, stored under the key "Metodo
     * Pago Revertido" as either "*99" or "*+99".
     */
    private void showAlertDialogMetodoPagoRevertido(String Title)
    {
        // Instanciar el AlertDialog
        AlertDialog.Builder builder = new AlertDialog.Builder(AjustesActivity.this);
        // Setear el Título
        if (Title != null) builder.setTitle(Title);
        // Inflar el Layout principal del alert
        View view = LayoutInflater.from(AjustesActivity.this).inflate(R.layout.dialog_mpr_ajustes_llamadas, null);
        // Setear el View al builder del AlertDialog
        builder.setView(view);

        // Both buttons are final because each listener below unchecks the other one.
        final RadioButton rBAsterisco99 = (RadioButton) view.findViewById(R.id.rBAsterisco99);
        final RadioButton rBAsteriscoPlus99 = (RadioButton) view.findViewById(R.id.rBAsteriscoPlus99);

        SharedPreferences preferences = getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = preferences.edit();

        // Only the exact value "*99" (also the default when nothing is stored) checks the first
        // option. Any other stored value checks "*+99".
        if (preferences.getString("Metodo Pago Revertido", "*99").equals("*99"))
            rBAsterisco99.setChecked(true);
        else
            rBAsteriscoPlus99.setChecked(true);

        // As in the other dialog, the listeners are attached after the initial check, so showing
        // the dialog writes nothing.
        rBAsterisco99.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Si la opción está Checked
                if (isChecked)
                {
                    // Unchecking the other button fires that button's listener with isChecked
                    // false. Its guard skips that call, so there is no loop and no second write.
                    rBAsteriscoPlus99.setChecked(false);
                    editor.putString("Metodo Pago Revertido", "*99");
                    editor.commit();
                }
            }
        });

        rBAsteriscoPlus99.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                // Si la opción está Checked
                if (isChecked)
                {
                    // Mirrors the first listener. Checking "*+99" clears "*99", and only the newly
                    // checked value is committed.
                    rBAsterisco99.setChecked(false);
                    editor.putString("Metodo Pago Revertido", "*+99");
                    editor.commit();
                }
            }
        });

        // Only closes the dialog. The chosen prefix was already committed when its radio button
        // was checked.
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
