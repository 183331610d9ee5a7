/*
 * Tests the Plan Amigos list, whose codes all start with *133*4* and end with # encoded as %23.
 * Rows 0 to 3 need a confirm in a dialog, and rows 2 and 3 also take a number. Row 4 dials at
 * once.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 9: Plan Amigos. */
@RunWith(RobolectricTestRunner.class)
public class PlanAmigosFragmentTest {

    @Test
    public void listaSusOpcionesYMarcaSusCodigos() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.plan_amigos);
        assertEquals("Plan Amigos", inicio.getTitle().toString());
        ListView lista = inicio.findViewById(R.id.lVPanAmigos);
        assertEquals(Arrays.asList("Activar", "Activa el plan."), textos(lista).subList(0, 2));

        tocarFila(lista, 2);
        // The typed number goes between the option code and the closing #, so *133*4*2*1* plus
        // 51234567 plus %23.
        escribir(dialogo(), R.id.eTGestorDeAmigos, "51234567");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*4*2*1*51234567%23", concederYMarcar(inicio));

        tocarFila(lista, 3);
        escribir(dialogo(), R.id.eTGestorDeAmigos, "51234567");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*4*2*2*51234567%23", concederYMarcar(inicio));

        // Rows 0 and 1 have no number field and dial on confirm alone.
        tocarFila(lista, 0);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*4*1*1%23", concederYMarcar(inicio));

        tocarFila(lista, 1);
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("tel:*133*4*1*2%23", concederYMarcar(inicio));

        // Row 4 shows no dialog, so its code comes from the touch and the granted permission only.
        tocarFila(lista, 4);
        assertEquals("tel:*133*4*3%23", concederYMarcar(inicio));
    }

    @Test
    public void unPlanNoSeActivaSinAceptarNiSinPermiso() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.plan_amigos);
        ListView lista = inicio.findViewById(R.id.lVPanAmigos);
        // Cancelling the dialog, interrupting the request and denying it each leave nothing
        // dialed. Only the denial shows a toast.
        tocarFila(lista, 0);
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertNull(marcado(inicio));

        tocarFila(lista, 4);
        interrumpirPermisos(inicio);
        assertNull(marcado(inicio));

        tocarFila(lista, 4);
        responderPermisos(inicio, false);
        assertNull(marcado(inicio));
        assertEquals("Usted ha denegado el acceso.", toast());
    }
}
