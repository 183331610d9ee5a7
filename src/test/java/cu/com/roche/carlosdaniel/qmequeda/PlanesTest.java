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

    private static ListView abrir(Inicio inicio, int item, int lista) {
        seccion(inicio, item);
        return inicio.findViewById(lista);
    }

    @Test
    public void datosConsultaYCompraTrasAceptar() throws Exception {
        Inicio inicio = iniciarAceptado();
        ListView lista = abrir(inicio, R.id.nav_gallery, R.id.lVDatos);
        tocarFila(lista, 0);
        assertEquals("tel:*222*328%23", concederYMarcar(inicio));
        tocarFila(lista, 2);
        assertEquals("tel:*222*468%23", concederYMarcar(inicio));

        tocarFila(lista, 5);
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertNull(marcado(inicio));
        tocarFila(lista, 5);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*1*3*1%23", concederYMarcar(inicio));

        tocarFila(lista, 3);
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("tel:*133*1*1*2%23", concederYMarcar(inicio));
        tocarFila(lista, 3);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*1*1*1%23", concederYMarcar(inicio));
    }

    @Test
    public void smsConsultaYCompraTrasComprar() throws Exception {
        Inicio inicio = iniciarAceptado();
        ListView lista = abrir(inicio, R.id.plan_sms, R.id.lVSMS);
        tocarFila(lista, 0);
        assertEquals("tel:*222*767%23", concederYMarcar(inicio));
        tocarFila(lista, 4);
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertNull(marcado(inicio));
        tocarFila(lista, 4);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*2*4%23", concederYMarcar(inicio));
    }

    @Test
    public void vozConsultaYCompraTrasComprar() throws Exception {
        Inicio inicio = iniciarAceptado();
        ListView lista = abrir(inicio, R.id.plan_voz, R.id.lVVoz);
        tocarFila(lista, 0);
        assertEquals("tel:*222*869%23", concederYMarcar(inicio));
        tocarFila(lista, 5);
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertNull(marcado(inicio));
        tocarFila(lista, 5);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*3*5%23", concederYMarcar(inicio));
    }
}
