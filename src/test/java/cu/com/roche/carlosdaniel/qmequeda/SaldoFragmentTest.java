/*
 * Tests the Saldo list. Rows 0 and 1 dial balance codes at once, row 2 takes a recharge code, row
 * 3 requests an advance, and row 4 opens the transfer dialog after a permission request. The
 * transfer dialog's neutral button switches to changing the key. Each test gets a new accepted
 * activity and its list from abrirSaldo. A dialog that fails its check stays open with a toast,
 * and titulo tells which dialog is showing by its first text.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 4: the Saldo section. */
@RunWith(RobolectricTestRunner.class)
public class SaldoFragmentTest {

    private Inicio inicio;
    private ListView lista;

    @Before
    public void abrirSaldo() throws Exception {
        inicio = iniciarAceptado();
        lista = inicio.findViewById(R.id.lVSaldo);
    }

    /**
     * The first text in the current dialog's view tree is its title.
     */
    private String titulo() {
        return textos(dialogo().getWindow().getDecorView()).get(0);
    }

    @Test
    public void consultaSaldoYBonoYRecarga() {
        tocarFila(lista, 0);
        // The first touch is interrupted and dials nothing, and the second asks again and dials.
        interrumpirPermisos(inicio);
        assertNull(marcado(inicio));
        tocarFila(lista, 0);
        assertEquals("tel:*222%23", concederYMarcar(inicio));
        tocarFila(lista, 1);
        assertEquals("tel:*222*266%23", concederYMarcar(inicio));

        tocarFila(lista, 2);
        // Confirming with an empty code shows a toast and keeps the dialog open, so the code can
        // still be typed.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Por favor complete todos los campos para la transferencia.", toast());
        assertTrue(dialogo().isShowing());
        escribir(dialogo(), R.id.eTCodigoDeRecarga, "1234567890123456");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // The 16-digit code goes between *662* and the closing #.
        assertEquals("tel:*662*1234567890123456%23", concederYMarcar(inicio));
    }

    @Test
    public void pideUnAdelantoConOSinCantidadYSuEstado() {
        tocarFila(lista, 3);
        // Picking the second amount adds *2 after *234*3*1.
        tocar(ver(dialogo(), R.id.rBCantidad2AdelantaSaldo));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*3*1*2%23", concederYMarcar(inicio));

        tocarFila(lista, 3);
        // Ticking "specify amount later" drops the amount and leaves *234*3*1.
        tocar(ver(dialogo(), R.id.cBEspecificarCantidadDespuesAdelantaSaldo));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*3*1%23", concederYMarcar(inicio));

        tocarFila(lista, 3);
        // The neutral button asks for the advance's state instead of requesting one.
        pulsar(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("tel:*222*233%23", concederYMarcar(inicio));
    }

    @Test
    public void transfiereConCantidadOConCentavosYNoConCamposVacios() {
        tocarFila(lista, 4);
        interrumpirPermisos(inicio);
        // With the request interrupted no dialog appears, so the transfer needs a granted
        // permission.
        assertNull(dialogo());

        tocarFila(lista, 4);
        responderPermisos(inicio, true);
        ((CheckBox) ver(dialogo(), R.id.cBTrasnferenciaConCentavos)).setChecked(true);
        escribir(dialogo(), R.id.eTNumeroTransferri, "51234567");
        escribir(dialogo(), R.id.eTClaveTransferir, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*1*51234567*1234%23", concederYMarcar(inicio));

        tocarFila(lista, 4);
        responderPermisos(inicio, true);
        escribir(dialogo(), R.id.eTNumeroTransferri, "51234567");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // A missing key shows a toast and dials nothing, and the Transferir dialog is shown again.
        assertEquals("Por favor complete todos los campos para la transferencia.", toast());
        assertNull(marcado(inicio));
        assertEquals("Transferir", titulo());

        // The dialog opens again without cents, so the amount typed now is sent.
        escribir(dialogo(), R.id.eTNumeroTransferri, "51234567");
        // Without cents the amount comes after the key: *234*1*51234567*1234*10.
        escribir(dialogo(), R.id.eTCantidadTransferir, "10");
        escribir(dialogo(), R.id.eTClaveTransferir, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*1*51234567*1234*10%23", concederYMarcar(inicio));
    }

    @Test
    public void cambiaLaClaveSoloSiLaNuevaSeRepiteIgual() {
        tocarFila(lista, 4);
        responderPermisos(inicio, true);
        // The neutral button of the transfer dialog opens the key change.
        pulsar(DialogInterface.BUTTON_NEUTRAL);
        escribir(dialogo(), R.id.eTClaveActual, "1234");
        escribir(dialogo(), R.id.eTNuevaClave, "5678");
        escribir(dialogo(), R.id.eTRepetirClave, "5679");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // A repeat that differs from the new key keeps Cambiar Clave open and dials nothing.
        assertEquals("Repita correctamente la nueva clave.", toast());
        assertEquals("Cambiar Clave", titulo());

        escribir(dialogo(), R.id.eTClaveActual, "1234");
        escribir(dialogo(), R.id.eTNuevaClave, "5678");
        escribir(dialogo(), R.id.eTRepetirClave, "5678");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // A matching repeat brings back the Transferir dialog and dials *234*2*old*new#.
        assertEquals("Transferir", titulo());
        assertEquals("tel:*234*2*1234*5678%23", concederYMarcar(inicio));
    }
}
