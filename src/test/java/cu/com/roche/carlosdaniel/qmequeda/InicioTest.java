/*
 * Robolectric tests that drive the Inicio activity through the shared Host helpers. They start it,
 * answer the terms-of-use dialog, and check the stored preferences and the section it opens. They
 * also feed hand-made signal readings to its coverage listener. Each test builds a new activity
 * with iniciar or iniciarAceptado, so anything that must survive a restart has to live in the
 * preferences.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.content.Context;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: the start, the terms of use and the section that opens. */
@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void laPrimeraVezPideAceptarLasCondicionesYLasRecuerda() throws Exception {
        // No "condicionesDeUso" flag is stored yet, so the terms dialog is expected, and its first
        // text is the title.
        Inicio inicio = iniciar();
        assertEquals("Condiciones de uso:", textos(dialogo().getWindow().getDecorView()).get(0));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertTrue(preferencias().getBoolean("condicionesDeUso", false));
        assertFalse(inicio.isFinishing());

        // Clears the record of the latest dialog, so the null check below proves the second start
        // showed none rather than finding the first dialog again.
        ShadowDialog.reset();
        iniciar();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void noAceptarLasCondicionesCierraLaApp() throws Exception {
        Inicio inicio = iniciar();
        // Declining leaves the flag unset and the activity finishing, so the next start would ask
        // again.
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
        // The Saldo list has five rows, and the first two texts are the title and description of
        // row 0.
        assertEquals(5, lVSaldo.getAdapter().getCount());

        // commit writes synchronously, so the next start already reads "Voz" as the active
        // section.
        preferencias().edit().putString("Seccion Activa", "Voz").commit();
        inicio = iniciar();
        assertEquals("Voz", inicio.getTitle().toString());
        assertNotNull(inicio.findViewById(R.id.lVVoz));
    }

    /**
     * Subclass that fixes the three values the listener reads; every getter not overridden keeps
     * the SignalStrength default.
     */
    private static SignalStrength senal(final boolean gsm, final int asu, final int cdmaDbm) {
        return new SignalStrength() {
            @Override
            public boolean isGsm() {
                return gsm;
            }

            @Override
            public int getGsmSignalStrength() {
                return asu;
            }

            @Override
            public int getCdmaDbm() {
                return cdmaDbm;
            }
        };
    }

    /** Job 17: how the out-of-coverage listener reads the signal (its alert runs on SDK 23 and lower). */
    @Test
    public void laCoberturaLeeLaSenalGsmEnDbm() throws Exception {
        Inicio.coberturaMiLinea cobertura = iniciarAceptado().new coberturaMiLinea();
        // A GSM reading of 20 ASU gives -113 + 2·20 = -73 dBm, and 99 (the GSM "unknown" value) is
        // kept as is. A non-GSM reading takes the CDMA dBm unchanged.
        cobertura.onSignalStrengthsChanged(senal(true, 20, 0));
        assertEquals(-73, cobertura.valorSeñal);
        cobertura.onSignalStrengthsChanged(senal(true, 99, 0));
        assertEquals(99, cobertura.valorSeñal);
        cobertura.onSignalStrengthsChanged(senal(false, 10, -90));
        assertEquals(-90, cobertura.valorSeñal);
    }

    @Test
    public void laCoberturaDejaDeEscucharAlCerrarLaApp() throws Exception {
        TelephonyManager telefono = (TelephonyManager) iniciarAceptado().getSystemService(Context.TELEPHONY_SERVICE);
        // Takes the listener the activity registered with the telephony shadow, and the cast fails
        // unless it is a coberturaMiLinea.
        Inicio.coberturaMiLinea cobertura = (Inicio.coberturaMiLinea) shadowOf(telefono).getListener();
        shadowOf(telefono).setSignalStrength(senal(true, 20, 0));
        assertEquals(-73, cobertura.valorSeñal);
        // After destruir, a new 10 ASU reading (-93 dBm) must not reach the listener, so the value
        // stays at -73.
        destruir();
        shadowOf(telefono).setSignalStrength(senal(true, 10, 0));
        assertEquals(-73, cobertura.valorSeñal);
    }
}
