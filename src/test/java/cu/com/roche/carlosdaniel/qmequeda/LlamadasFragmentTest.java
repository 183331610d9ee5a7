/*
 * Tests of the Llamadas section. A row's permission request is answered, a dialog takes the
 * number, and the URI handed on for dialing is compared. Row 0 puts the reverse-charge prefix
 * stored under "Metodo Pago Revertido" before the number, and row 1 puts #31# before it. Row 2
 * opens a quick guide list instead. Contactos.instalar runs before the activity starts, and the
 * contact-name check depends on that.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 6: the Llamadas section. */
@RunWith(RobolectricTestRunner.class)
public class LlamadasFragmentTest {

    private Inicio inicio;
    private ListView lista;

    @Before
    public void abrirLlamadas() throws Exception {
        Contactos.instalar();
        inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_slideshow);
        lista = inicio.findViewById(R.id.lVLlamadas);
    }

    /**
     * Touches a row and grants its permission request, which is what the tests expect before the
     * number dialog appears.
     */
    private void abrirDialogo(int fila) {
        tocarFila(lista, fila);
        responderPermisos(inicio, true);
    }

    private void llamarA(String numero) {
        escribir(dialogo(), R.id.eTNumeroContactoLlamadas, numero);
        pulsar(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void llamaConPagoRevertidoSegunAjustesYConNumeroOculto() {
        abrirDialogo(0);
        escribir(dialogo(), R.id.eTNumeroContactoLlamadas, "51234567");
        assertEquals("Contacto: Ana", ((TextView) ver(dialogo(), R.id.tVNombreContactoLlamadas)).getText().toString());
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // With no stored setting, the reverse-charge prefix is *99, placed right before the typed
        // number.
        assertEquals("tel:*9951234567", concederYMarcar(inicio));

        // Changing the stored prefix takes effect on the next call without restarting the
        // activity.
        preferencias().edit().putString("Metodo Pago Revertido", "*+99").commit();
        abrirDialogo(0);
        llamarA("52345678");
        assertEquals("tel:*+9952345678", concederYMarcar(inicio));

        abrirDialogo(1);
        llamarA("52345678");
        // In the tel URI # is percent-encoded as %23, so #31#52345678 becomes %2331%2352345678.
        assertEquals("tel:%2331%2352345678", concederYMarcar(inicio));

        abrirDialogo(1);
        llamarA("52345678");
        // Denying the second permission request after confirming dials nothing and shows the
        // denial toast.
        responderPermisos(inicio, false);
        assertNull(marcado(inicio));
        assertEquals("Usted ha denegado el acceso.", toast());

        abrirDialogo(1);
        llamarA("52345678");
        // An interrupted request dials nothing too. Touching the row again and interrupting leaves
        // no dialog showing.
        interrumpirPermisos(inicio);
        assertNull(marcado(inicio));
        tocarFila(lista, 1);
        interrumpirPermisos(inicio);
        assertFalse(dialogo().isShowing());
    }

    @Test
    public void elNumeroLlegaDeUnQRLeido() {
        // The "QR" link in the dialog leads to the reader, and after a code is read and the user
        // goes back, its number fills the field.
        abrirDialogo(0);
        tocarPalabra(dialogo(), "QR");
        CodigoQRTest.leer(inicio, CodigoQRTest.QR_DE_ANA);
        volver();
        assertEquals("51234567", ((TextView) ver(dialogo(), R.id.eTNumeroContactoLlamadas)).getText().toString());
    }

    @Test
    public void laAgendaLlamaAlNumeroElegido() {
        // In the guide list, entry 6 dials *2266 straight away with no number dialog.
        tocarFila(lista, 2);
        tocarFila((ListView) ver(dialogo(), R.id.lVGuiaRapida), 6);
        assertEquals("tel:*2266", concederYMarcar(inicio));
    }
}
