/*
 * Tests donations dialled from the drawer's Donar item and from AcercaDeActivity, and the key
 * change reached from the donation dialog. Each case fills the dialog fields with escribir,
 * presses a button with pulsar, grants the call permission and compares the dialled tel: URI.
 * Donations go to 50000000 with *234*1, and the cents mode leaves the amount out.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 15: donations, from the drawer and from Acerca de, and the change of the key. */
@RunWith(RobolectricTestRunner.class)
public class DonarTest {

    @Test
    public void desdeElMenuLateralDonaLaCantidadConLaClave() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_donar);
        ((CheckBox) ver(dialogo(), R.id.cBDonarConCentavos)).setChecked(true);
        escribir(dialogo(), R.id.eTClaveDonar, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*1*50000000*1234%23", concederYMarcar(inicio));

        // On the second opening from the drawer cents are not ticked, so the amount 10 is appended
        // after the key.
        seccion(inicio, R.id.nav_donar);
        escribir(dialogo(), R.id.eTCantidadDonar, "10");
        escribir(dialogo(), R.id.eTClaveDonar, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*1*50000000*1234*10%23", concederYMarcar(inicio));
    }

    @Test
    public void desdeAcercaDeDonaConCentavosYCambiaLaClave() throws Exception {
        Inicio inicio = iniciarAceptado();
        menu(inicio, R.id.action_acerca_de);
        AcercaDeActivity acercaDe = abrir(inicio, AcercaDeActivity.class);

        tocar(acercaDe.findViewById(R.id.bTEnviarDonacion));
        // Empty fields give a toast and no dial.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Por favor complete todos los campos.", toast());
        assertNull(marcado(acercaDe));

        tocar(acercaDe.findViewById(R.id.bTEnviarDonacion));
        escribir(dialogo(), R.id.eTCantidadDonar, "10");
        escribir(dialogo(), R.id.eTClaveDonar, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // After an interrupted permission request nothing is dialled, and later requests must
        // still be made.
        interrumpirPermisos(acercaDe);
        assertNull(marcado(acercaDe));

        tocar(acercaDe.findViewById(R.id.bTEnviarDonacion));
        ((CheckBox) ver(dialogo(), R.id.cBDonarConCentavos)).setChecked(true);
        escribir(dialogo(), R.id.eTClaveDonar, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*1*50000000*1234%23", concederYMarcar(acercaDe));

        // The next dialog opens without cents, so its amount is sent.
        tocar(acercaDe.findViewById(R.id.bTEnviarDonacion));
        escribir(dialogo(), R.id.eTCantidadDonar, "10");
        escribir(dialogo(), R.id.eTClaveDonar, "1234");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*1*50000000*1234*10%23", concederYMarcar(acercaDe));

        // After a donation, the key change must dial the key change, not the donation again.
        tocar(acercaDe.findViewById(R.id.bTEnviarDonacion));
        // The neutral button opens the key change. It dials *234*2, the current key and the new
        // key, then %23.
        pulsar(DialogInterface.BUTTON_NEUTRAL);
        escribir(dialogo(), R.id.eTClaveActual, "1234");
        escribir(dialogo(), R.id.eTNuevaClave, "5678");
        escribir(dialogo(), R.id.eTRepetirClave, "5678");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*234*2*1234*5678%23", concederYMarcar(acercaDe));
    }
}
