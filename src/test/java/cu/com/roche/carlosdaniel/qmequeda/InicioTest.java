package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Job 1: the start, the terms of use and the section that opens. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void laPrimeraVezPideAceptarLasCondicionesYLasRecuerda() throws Exception {
        Inicio inicio = iniciar();
        assertEquals("Condiciones de uso:", textos(dialogo().getWindow().getDecorView()).get(0));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferencias().getBoolean("condicionesDeUso", false));
        assertFalse(inicio.isFinishing());

        ShadowDialog.reset();
        iniciar();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAceptarLasCondicionesCierraLaApp() throws Exception {
        Inicio inicio = iniciar();
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(inicio.isFinishing());
        assertFalse(preferencias().getBoolean("condicionesDeUso", false));
    }

    @Test
    public void abreSaldoPorDefectoYLaUltimaSeccionUsada() throws Exception {
        Inicio inicio = iniciarAceptado();
        assertEquals("Saldo", inicio.getTitle().toString());
        ListView lVSaldo = inicio.findViewById(R.id.lVSaldo);
        assertEquals(Arrays.asList("Saldo", "Consulta el saldo disponible."), textos(lVSaldo).subList(0, 2));
        assertEquals(5, lVSaldo.getAdapter().getCount());

        preferencias().edit().putString("Seccion Activa", "Voz").commit();
        inicio = iniciar();
        assertEquals("Voz", inicio.getTitle().toString());
        assertNotNull(inicio.findViewById(R.id.lVVoz));
    }
}
