/*
 * Checks that the floating button on Inicio runs the service stored under "Servicio Boton
 * Flotante" and is hidden when "Boton Flotante" is false. Each test writes the preferences before
 * starting Inicio, which reads them on start. A first tap is left with an interrupted permission
 * request. A second tap is granted, and the dialled tel: URI is then read from the started
 * intents.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 3: the floating button does the service chosen in Ajustes. */
@RunWith(RobolectricTestRunner.class)
public class BotonFlotanteTest {

    @Test
    public void consultaElServicioElegidoYSeOcultaSiSeApaga() throws Exception {
        preferencias().edit().putString("Servicio Boton Flotante", "Consultar Plan SMS").commit();
        Inicio inicio = iniciarAceptado();
        tocar(inicio.findViewById(R.id.fab));
        // An interrupted request ends with empty arrays. Nothing may be dialled, and the next tap
        // must ask again.
        interrumpirPermisos(inicio);
        assertNull(marcado(inicio));
        tocar(inicio.findViewById(R.id.fab));
        // The dialled URI is encoded, so # appears as %23.
        assertEquals("tel:*222*767%23", concederYMarcar(inicio));

        preferencias().edit().putBoolean("Boton Flotante", false).commit();
        // iniciar builds a new Inicio, which reads the button switched off.
        assertEquals(View.GONE, iniciar().findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void transfiereAlContactoElegidoAunqueAntesSeEligieraOtroEnLlamadas() throws Exception {
        // Registers the test contacts provider so that the picker's result resolves to a contact.
        Contactos.instalar();
        preferencias().edit().putString("Servicio Boton Flotante", "Transferir Saldo").commit();
        Inicio inicio = iniciarAceptado();

        seccion(inicio, R.id.nav_slideshow);
        // A contact is first picked for a call in the Llamadas section. The floating button's
        // transfer must not reuse that choice.
        tocarFila((ListView) inicio.findViewById(R.id.lVLlamadas), 0);
        responderPermisos(inicio, true);
        tocarPalabra(dialogo(), "Contacto");
        elegirContacto(inicio);
        pulsar(DialogInterface.BUTTON_NEGATIVE);

        tocar(inicio.findViewById(R.id.fab));
        interrumpirPermisos(inicio);
        assertFalse(dialogo().isShowing());
        tocar(inicio.findViewById(R.id.fab));
        responderPermisos(inicio, true);
        // Cents ticked with empty fields: the dialog opens again, without cents.
        ((CheckBox) ver(dialogo(), R.id.cBTrasnferenciaConCentavos)).setChecked(true);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        tocarPalabra(dialogo(), "Contacto");
        elegirContacto(inicio);
        assertEquals("51234567", ((TextView) ver(dialogo(), R.id.eTNumeroTransferri)).getText().toString());
        assertEquals("Contacto: Ana", ((TextView) ver(dialogo(), R.id.tVNombreContactoTransferir)).getText().toString());

        escribir(dialogo(), R.id.eTCantidadTransferir, "10");
        escribir(dialogo(), R.id.eTClaveTransferir, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // The transfer is traced as *234*1, the number, the key and the amount, each joined by *,
        // and ends with %23.
        assertEquals("tel:*234*1*51234567*1234*10%23", concederYMarcar(inicio));
    }
}
