/*
 * Tests the UNE electricity section, whose calculation records persist in the default Realm.
 * abrirUne deletes every ModeloRegistroUNE and then opens Inicio on the section. nuevaLectura
 * types a reading into its dialog and confirms, and texto reads a value shown in the section. A
 * calculation shows consumption and a tiered price, moves the current reading to previous, resets
 * the current one and adds a record listed by RegistroUNE. A periodic background task started with
 * the section is checked to stop when another section opens.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executor;

import io.realm.Realm;
import io.realm.RealmResults;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;

/** Jobs 11 and 12: the UNE readings, their price and the record of the results. */
@RunWith(RobolectricTestRunner.class)
public class UneFragmentTest {

    private Inicio inicio;

    @Before
    public void abrirUne() throws Exception {
        // The in-memory Realm lives as long as the test process: start each test with it empty.
        Realm.init(RuntimeEnvironment.getApplication());
        Realm realm = Realm.getDefaultInstance();
        // RealmResults is live, so deleteFromRealm(0) shrinks it and the loop keeps removing the
        // first record until none remain. It all runs inside one transaction.
        RealmResults<ModeloRegistroUNE> registros = realm.where(ModeloRegistroUNE.class).findAll();
        realm.beginTransaction();
        while (!registros.isEmpty()) {
            registros.deleteFromRealm(0);
        }
        realm.commitTransaction();

        inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_une);
    }

    private void nuevaLectura(String lectura) {
        tocar(inicio.findViewById(R.id.bTNuevaLecturaUne));
        escribir(dialogo(), R.id.eTConsumoElectricoUne, lectura);
        pulsar(DialogInterface.BUTTON_POSITIVE);
    }

    private String texto(int id) {
        return ((TextView) inicio.findViewById(id)).getText().toString();
    }

    @Test
    public void lasLecturasSeRellenanYCadaNuevaDebeSerMayor() {
        // Readings are shown padded to five digits. A reading equal to the current one is refused,
        // and a larger one pushes the old value to previous.
        nuevaLectura("45");
        assertEquals("00045", texto(R.id.tVLecturaActualUne));
        nuevaLectura("45");
        assertEquals("La nueva lectura debe ser mayor que la anterior.", toast());
        nuevaLectura("295");
        assertEquals("00295", texto(R.id.tVLecturaActualUne));
        assertEquals("00045", texto(R.id.tVLecturaAnteriorUne));

        // An empty reading shows a toast and keeps the dialog open.
        nuevaLectura("");
        assertEquals("Por favor, introduzca una lectura antes de continuar.", toast());
        assertTrue(dialogo().isShowing());
        assertEquals("Nueva Lectura", textos(dialogo().getWindow().getDecorView()).get(0));

        // Clearing asks for confirmation, then sets both readings back to zero.
        tocar(inicio.findViewById(R.id.bTLimpiarLecturasUne));
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals("00000", texto(R.id.tVLecturaActualUne));
        assertEquals("00000", texto(R.id.tVLecturaAnteriorUne));
    }

    @Test
    public void calculaElConsumoSuPrecioPorTramosYElDetalle() {
        // 291 is 41 into the fifth tier, where 41*0.8 alone gives 32.800000000000004.
        nuevaLectura("45");
        // 336 − 45 = 291. The detail gives the tier rates: 100 at 0.09 = 9.00, 50 at 0.30 = 15.00,
        // 50 at 0.40 = 20.00, 50 at 0.60 = 30.00, then 41 at 0.80 = 32.8, for a total of 106.8.
        nuevaLectura("336");
        tocar(inicio.findViewById(R.id.bTCalcularUne));
        assertEquals("291", ((TextView) ver(dialogo(), R.id.tVConsumoDialogUNE)).getText().toString());
        assertEquals("106.8", ((TextView) ver(dialogo(), R.id.tVImporteDialogUNE)).getText().toString());
        // After calculating, 336 becomes the previous reading and the current one resets, so the
        // next reading is measured from 336.
        assertEquals("00336", texto(R.id.tVLecturaAnteriorUne));
        assertEquals("00000", texto(R.id.tVLecturaActualUne));

        // The negative button opens the detail screen rather than just closing.
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        ConsumoDetalladoUNE detalle = abrir(inicio, ConsumoDetalladoUNE.class);
        // Pairs of kWh and amount for each tier used, then the total consumption and price.
        assertEquals(Arrays.asList("100", "9.00", "50", "15.00", "50", "20.00", "50", "30.00", "41", "32.8", "291", "106.8"),
                textos(detalle.findViewById(android.R.id.content)));

        // A second calculation without a new reading is refused with a toast.
        tocar(inicio.findViewById(R.id.bTCalcularUne));
        assertEquals("Realice una nueva lectura antes calcular.", toast());
    }

    @Test
    public void elPulsoSeDetieneAlDejarLaSeccion() {
        final List<Runnable> tareas = new ArrayList<>();
        // Queues every AsyncTask runnable instead of running it, so the test runs the tasks one at
        // a time.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(Runnable tarea) {
                tareas.add(tarea);
            }
        });
        // While the section is shown, running the queued task and idling the main looper schedules
        // exactly one more.
        seccion(inicio, R.id.nav_une);
        tareas.remove(0).run();
        ShadowLooper.idleMainLooper();
        assertEquals(1, tareas.size());

        // After switching to Saldo, running the pending task schedules nothing further.
        seccion(inicio, R.id.nav_camera);
        tareas.remove(0).run();
        ShadowLooper.idleMainLooper();
        assertTrue(tareas.isEmpty());
    }

    @Test
    public void elRegistroGuardaCadaCalculoYBorraUnoTrasConfirmar() {
        // 1200 is measured from zero and prices at 2059.0. The step to 1450 is 250 kWh, which
        // fills the first four tiers exactly: 9 + 15 + 20 + 30 = 74.0.
        nuevaLectura("1200");
        tocar(inicio.findViewById(R.id.bTCalcularUne));
        nuevaLectura("1450");
        tocar(inicio.findViewById(R.id.bTCalcularUne));

        tocar(inicio.findViewById(R.id.bTRegistroUne));
        RegistroUNE registro = abrir(inicio, RegistroUNE.class);
        ListView lista = registro.findViewById(R.id.lVRegistroUNE);
        // Records show the day they were stored, formatted dd/MM/yyyy.
        String hoy = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        assertEquals(Arrays.asList(hoy, "1200", "2059.0", hoy, "250", "74.0"), textos(lista));

        tocarFila(lista, 0);
        // Cancelling keeps both records, so all six texts remain.
        pulsar(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(6, textos(lista).size());

        tocarFila(lista, 0);
        // Confirming deletes row 0, leaving only the 250 kWh record.
        pulsar(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(hoy, "250", "74.0"), textos(lista));
    }
}
