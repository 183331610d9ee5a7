/*
 * The Datos, SMS and Voz sections share one shape, so consultaYCompraTrasConfirmar drives each of
 * them. It takes the drawer item, the list id, the balance code, the plan row and that plan's
 * code, and each test passes its own. Datos then goes on with rows the other two lack.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Jobs 5, 7 and 8: the Datos, SMS and Voz sections. */
@RunWith(RobolectricTestRunner.class)
public class PlanesTest {

    /**
     * Opens the section; its balance row dials at once (and not when the permission request is
     * interrupted), the plan in row fila only after its dialog's confirm.
     */
    private static Inicio consultaYCompraTrasConfirmar(int item, int lista, String saldo, int fila, String plan) throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, item);
        ListView opciones = inicio.findViewById(lista);
        tocarFila(opciones, 0);
        // The first touch is interrupted, so the second touch must ask again before it dials.
        interrumpirPermisos(inicio);
        assertNull(marcado(inicio));
        tocarFila(opciones, 0);
        assertEquals(saldo, concederYMarcar(inicio));
        tocarFila(opciones, fila);
        // Cancel dials nothing, so only the second touch, which is confirmed, yields the plan
        // code.
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertNull(marcado(inicio));
        tocarFila(opciones, fila);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals(plan, concederYMarcar(inicio));
        // Returned so a caller can keep using the same activity and list.
        return inicio;
    }

    @Test
    public void datosConsultaYCompraTrasAceptar() throws Exception {
        Inicio inicio = consultaYCompraTrasConfirmar(R.id.nav_gallery, R.id.lVDatos, "tel:*222*328%23", 5, "tel:*133*1*3*1%23");
        ListView lista = inicio.findViewById(R.id.lVDatos);
        // Row 2 dials its balance code directly, like row 0.
        tocarFila(lista, 2);
        assertEquals("tel:*222*468%23", concederYMarcar(inicio));
        tocarFila(lista, 3);
        // In row 3 both buttons dial: negative gives *133*1*1*2 and positive *133*1*1*1, so the
        // buttons choose between two options rather than cancel.
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("tel:*133*1*1*2%23", concederYMarcar(inicio));
        tocarFila(lista, 3);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*1*1*1%23", concederYMarcar(inicio));
    }

    @Test
    public void smsConsultaYCompraTrasComprar() throws Exception {
        consultaYCompraTrasConfirmar(R.id.plan_sms, R.id.lVSMS, "tel:*222*767%23", 4, "tel:*133*2*4%23");
    }

    @Test
    public void vozConsultaYCompraTrasComprar() throws Exception {
        consultaYCompraTrasConfirmar(R.id.plan_voz, R.id.lVVoz, "tel:*222*869%23", 5, "tel:*133*3*5%23");
    }
}
