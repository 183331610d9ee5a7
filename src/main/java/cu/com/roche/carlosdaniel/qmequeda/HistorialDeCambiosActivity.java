/*
 * Shows a static change log as a list, newest release first. onCreate builds two lists in matching
 * order: release labels and the text of each release's changes. It hands them to
 * HistorialDeCambiosAdapter, which pairs entries by index. Adding a release means inserting into
 * both lists at the same position, or labels and notes drift apart.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class HistorialDeCambiosActivity extends AppCompatActivity {

    private ListView lVHistorialDeCambios;
    private List<String> numerosVersiones, cambiosHechos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historial_de_cambios);

        lVHistorialDeCambios = (ListView) findViewById(R.id.lVHistorialDeCambios);
        // Shows the up arrow in the support action bar.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        // Index 0 is the newest release and pairs with cambiosHechos at index 0; the four labels
        // here match the four notes below.
        numerosVersiones = new ArrayList<String>();
        numerosVersiones.add("Versi\u00f3n 1.1.1");
        numerosVersiones.add("Versi\u00f3n 1.1");
        numerosVersiones.add("Versi\u00f3n 1.0.1");
        numerosVersiones.add("Versi\u00f3n 1.0");

        cambiosHechos = new ArrayList<String>();
        // Embedded line breaks lay each entry out as headed bullet lines inside a single TextView.
        cambiosHechos.add("Modificado: \n-Navigation Drawer. \n\nCorregido: \n-Error al ejecutar la secci\u00f3n Mi L\u00ednea en " +
                "dispositivos con Android 8.0 y 9.0. \n-Error al presionar el bot\u00f3n Aceptar sin introducir antes " +
                "una nueva lectura en la secci\u00f3n UNE.");
        cambiosHechos.add("A\u00f1adido: \n-Servicio Adelanta Saldo. \n-Bot\u00f3n Compartir Q' me queda?. \n-Secci\u00f3n Mi L\u00ednea. \n-Secci\u00f3n UNE." +
                " \n-C\u00f3digo QR. \n-Iniciar Q' me queda? desde la \u00faltima secci\u00f3n utilizada. \n-Buscador autom\u00e1tico para el nombre del contacto al ingresar un n\u00famero telef\u00f3ncio en los Di\u00e1logos de Alerta. " +
                "\n\nModificado: \nTel\u00e9fono del programador. \n-Soporte por Correo Electr\u00f3nico. " +
                "\n-Splash Screen. \n-ListView de las Secciones." +
                " \n-ListView del Historial de Cambios. \n\nCorregido: \n-Error al donar saldo en dispositivos con Android 6.0 o inferior.");
        // The two oldest entries break lines with \r\n, where the newer ones use \n.
        cambiosHechos.add("A\u00f1adido: \r\n-Bot\u00f3n Ajustes en el Men\u00fa de Opciones." +
                " \r\n\r\nCorregido: \r\n-Error al deshabilitar la Tarifa por Consumo.");
        cambiosHechos.add("-Consulta de saldo y bono." +
                " \r\n-Recarga de saldo (Forma Directa)." +
                " \r\n-Transferencia de saldo." +
                " \r\n-Llamada con pago revertivo (*99)." +
                " \r\n-Llamada con n\u00famero an\u00f3nimo (#31#)." +
                " \r\n-Agenda (N\u00fameros \u00fatiles)." +
                " \r\n-Administraci\u00f3n de Planes (Datos, SMS, Voz y Plan Amigos)." +
                " \r\n-Bot\u00f3n flotante (Configurable)." +
                " \r\n-Informaci\u00f3n sobre cada secci\u00f3n." +
                " \r\n-Descripci\u00f3n de cada funcionalidad." +
                " \r\n-Dise\u00f1o landscape y portrait.\r\n-Splash screen.");

        // The adapter takes its row count from numerosVersiones, so cambiosHechos must hold at
        // least as many entries.
        HistorialDeCambiosAdapter adapter = new HistorialDeCambiosAdapter(this, R.layout.list_item_historial_de_cambios,
                                                    numerosVersiones, cambiosHechos);
        lVHistorialDeCambios.setAdapter(adapter);
    }
}
