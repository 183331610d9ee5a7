/*
 * Walks the drawer and options menu of Inicio. Each drawer item must set the title, show a view
 * found only in its section, and store that title under "Seccion Activa". Each menu action must
 * start its activity, which abrir then opens so a view or text from that screen can be checked.
 * Sections and menu actions share one activity, so the section picked earlier decides what the
 * help screen shows.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 2 and 18: the drawer and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class NavegacionTest {

    @Test
    public void cadaSeccionDelMenuLateralAbreSuPantallaYSeRecuerda() throws Exception {
        Inicio inicio = iniciarAceptado();
        // Pairs of a drawer item and a view only its section contains, in the same order as
        // titulos. Saldo comes last, so it is reached from another section rather than from the
        // start.
        int[][] secciones = {{R.id.nav_gallery, R.id.lVDatos}, {R.id.nav_slideshow, R.id.lVLlamadas},
                {R.id.plan_sms, R.id.lVSMS}, {R.id.plan_voz, R.id.lVVoz}, {R.id.plan_amigos, R.id.lVPanAmigos},
                {R.id.nav_mi_linea, R.id.lVMiLinea}, {R.id.nav_une, R.id.tVLecturaActualUne}, {R.id.nav_camera, R.id.lVSaldo}};
        String[] titulos = {"Datos", "Llamadas", "SMS", "Voz", "Plan Amigos", "Mi Línea", "UNE", "Saldo"};
        for (int i = 0; i < secciones.length; i++) {
            seccion(inicio, secciones[i][0]);
            assertEquals(titulos[i], inicio.getTitle().toString());
            assertNotNull(titulos[i], inicio.findViewById(secciones[i][1]));
            // The stored value equals the title, and a restart reads it to reopen the section.
            assertEquals(titulos[i], preferencias().getString("Seccion Activa", ""));
        }

        // Ajustes is a drawer item that starts a separate activity instead of showing a section.
        seccion(inicio, R.id.nav_ajustes);
        assertNotNull(abrir(inicio, AjustesActivity.class).findViewById(R.id.lVAjustesGenerales));
    }

    @Test
    public void elMenuDeOpcionesAbreLaAyudaDeLaSeccionYLasDemasPantallas() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.plan_voz);
        // Help opened while Voz is active is titled for that section.
        menu(inicio, R.id.action_informacion);
        InformacionActivity informacion = abrir(inicio, InformacionActivity.class);
        assertEquals("Sección Voz", ((TextView) informacion.findViewById(R.id.tVTituloInformacion)).getText().toString());

        menu(inicio, R.id.action_compartir);
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        Intent elegir = shadowOf(inicio).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
        Intent compartir = elegir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertTrue(compartir.getStringExtra(Intent.EXTRA_TEXT).startsWith("Increíble app para la gestión de los servicios móviles cubanos."));

        menu(inicio, R.id.action_condiciones_de_uso);
        TextView condiciones = abrir(inicio, CondicionesDeUsoActivity.class).findViewById(R.id.tVCondicionesDeUso);
        assertTrue(condiciones.getText().toString().contains("Información Recopilada:"));

        menu(inicio, R.id.action_historial_de_cambios);
        ListView historial = abrir(inicio, HistorialDeCambiosActivity.class).findViewById(R.id.lVHistorialDeCambios);
        // The history has four entries, and the first text is the version heading.
        assertEquals(4, historial.getAdapter().getCount());
        assertEquals("Versión 1.1.1", textos(historial).get(0));

        // Ajustes and Acerca de are only checked to start.
        menu(inicio, R.id.action_ajustes);
        abrir(inicio, AjustesActivity.class);
        menu(inicio, R.id.action_acerca_de);
        abrir(inicio, AcercaDeActivity.class);
    }
}
