/*
 * Robolectric tests that settings chosen in AjustesActivity are written to the "Preferencias"
 * SharedPreferences and shown again. Each test starts Inicio with the terms accepted, opens the
 * settings through the drawer, works on rows and dialogs with Host helpers and then reads the
 * stored keys. The second test opens the settings a second time to check that the switches are
 * read back from the stored values.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 16: the settings are stored and shown again. */
@RunWith(RobolectricTestRunner.class)
public class AjustesActivityTest {

    /**
     * abrir takes the intent Inicio started last, so seccion must run first. It throws
     * AssertionError if that intent is not for AjustesActivity.
     */
    private static AjustesActivity abrirAjustes() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_ajustes);
        return abrir(inicio, AjustesActivity.class);
    }

    /**
     * Reads the radio button in the latest dialog, so it sees only the dialog that the last tap
     * opened.
     */
    private static boolean marcado(int id) {
        return ((RadioButton) ver(dialogo(), id)).isChecked();
    }

    @Test
    public void guardaElServicioDelBotonYElMetodoDePagoRevertido() throws Exception {
        AjustesActivity ajustes = abrirAjustes();
        ListView generales = ajustes.findViewById(R.id.lVAjustesGenerales);
        // Row 1 of the general settings opens the service dialog. With nothing stored yet, Saldo
        // is the ticked choice.
        tocarFila(generales, 1);
        assertTrue(marcado(R.id.rBSaldoAjustesGenerales));
        tocar(ver(dialogo(), R.id.rBConsultarPlanSMSAjustesGenerales));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Consultar Plan SMS", preferencias().getString("Servicio Boton Flotante", ""));
        tocarFila(generales, 1);
        assertTrue(marcado(R.id.rBConsultarPlanSMSAjustesGenerales));

        ListView llamadas = ajustes.findViewById(R.id.lVAjustesLlamadas);
        tocarFila(llamadas, 0);
        assertTrue(marcado(R.id.rBAsterisco99));
        tocar(ver(dialogo(), R.id.rBAsteriscoPlus99));
        // The radio buttons act as one group: ticking *+99 unticks *99.
        assertFalse(marcado(R.id.rBAsterisco99));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("*+99", preferencias().getString("Metodo Pago Revertido", ""));
        tocarFila(llamadas, 0);
        assertTrue(marcado(R.id.rBAsteriscoPlus99));
    }

    @Test
    public void guardaLosInterruptoresDelBotonYDeLaCobertura() throws Exception {
        AjustesActivity ajustes = abrirAjustes();
        // getChildAt(0) is the first laid-out row, and in both lists that row holds the switch.
        Switch boton = ((ListView) ajustes.findViewById(R.id.lVAjustesGenerales)).getChildAt(0).findViewById(R.id.sWAjustesGenerales);
        Switch cobertura = ((ListView) ajustes.findViewById(R.id.lVAjustesMiLinea)).getChildAt(0).findViewById(R.id.sWAjustesMiLinea);
        // With empty preferences, both switches are shown and checked.
        assertTrue(boton.isShown() && boton.isChecked());
        assertTrue(cobertura.isShown() && cobertura.isChecked());
        // The list may bind the button's row into a view recycled from the service row.
        ListView generales = ajustes.findViewById(R.id.lVAjustesGenerales);
        // Builds the view for position 1 and then passes it as convertView for position 0. The
        // adapter must make the switch visible again on a reused view, not only on a fresh one.
        View servicio = generales.getAdapter().getView(1, null, generales);
        assertEquals(View.VISIBLE, generales.getAdapter().getView(0, servicio, generales).findViewById(R.id.sWAjustesGenerales).getVisibility());
        tocar(boton);
        tocar(cobertura);
        // The default of true means this passes only if false was really stored.
        assertFalse(preferencias().getBoolean("Boton Flotante", true));
        assertFalse(preferencias().getBoolean("Fuera de Cobertura", true));

        // A new Inicio and settings screen must show the stored false values.
        ajustes = abrirAjustes();
        assertFalse(((Switch) ((ListView) ajustes.findViewById(R.id.lVAjustesGenerales)).getChildAt(0).findViewById(R.id.sWAjustesGenerales)).isChecked());
        assertFalse(((Switch) ((ListView) ajustes.findViewById(R.id.lVAjustesMiLinea)).getChildAt(0).findViewById(R.id.sWAjustesMiLinea)).isChecked());
    }
}
