/*
 * Tests the QR section: making a QR for a picked contact, reading a QR made by the app and acting
 * on its number, and rejecting a QR from elsewhere. Reading is simulated by opening
 * LectorQRActivity from the intent Inicio started and calling handleResult with a ZXing Result.
 * The last test also follows the scanner's camera and its handler thread, to check that leaving
 * the reader releases both.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.DialogInterface;
import android.hardware.Camera;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13 and 14: the QR dialog and the QR reader. */
@RunWith(RobolectricTestRunner.class)
public class CodigoQRTest {

    /**
     * The fields are joined with two spaces in the order MiLineaFragment writes them, with the
     * qmequeda? marker and then a contact name. Field 1 holds 5351234567, and the assertions below
     * expect the dialog to show 51234567.
     */
    static final String QR_DE_ANA = "Desconocido  5351234567  Desconocido  Desconocido  Desconocido  qmequeda?  Ana";

    /** Reads the given text with the reader that the app opened last. */
    static LectorQRActivity leer(Inicio inicio, String texto) {
        // abrir fails unless the last started activity is the reader, so the capture tap and the
        // permission grant must come first.
        LectorQRActivity lector = abrir(inicio, LectorQRActivity.class);
        // Only the text and the format are given; the raw bytes and the result points are null.
        lector.handleResult(new Result(texto, null, null, BarcodeFormat.QR_CODE));
        return lector;
    }

    private static String texto(int id) {
        return ((TextView) ver(dialogo(), id)).getText().toString();
    }

    @Test
    public void generaElQRDeUnContacto() throws Exception {
        Contactos.instalar();
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_codigo_qr);
        tocar(ver(dialogo(), R.id.lLGenerarCodigoQR));
        interrumpirPermisos(inicio);
        tocar(ver(dialogo(), R.id.lLGenerarCodigoQR));
        responderPermisos(inicio, true);
        elegirContacto(inicio);
        // The other fields read Desconocido, and the picked contact's number and name fill field 1
        // and the tail.
        assertEquals("Desconocido  51234567  Desconocido  Desconocido  Desconocido  qmequeda?  Ana",
                MiLineaFragmentTest.leerQR((ImageView) ver(dialogo(), R.id.iVQRCodigoQR)));
    }

    @Test
    public void captaUnQRYLlamaOTransfiereASuNumero() throws Exception {
        // A reverse-charge call from the floating button first: its dialog must not take the scan.
        preferencias().edit().putString("Servicio Boton Flotante", "Llamar Pago Revertido").commit();
        Inicio inicio = iniciarAceptado();
        tocar(inicio.findViewById(R.id.fab));
        responderPermisos(inicio, true);
        escribir(dialogo(), R.id.eTNumeroContactoLlamadas, "52345678");
        pulsar(DialogInterface.BUTTON_POSITIVE);
        // A reverse-charge call dials *99 followed by the number.
        assertEquals("tel:*9952345678", concederYMarcar(inicio));
        // Nor must it when it was closed with back.
        tocar(inicio.findViewById(R.id.fab));
        responderPermisos(inicio, true);
        dialogo().onBackPressed();

        seccion(inicio, R.id.nav_codigo_qr);
        tocar(ver(dialogo(), R.id.lLCaptarCodigoQR));
        responderPermisos(inicio, true);
        LectorQRActivity lector = leer(inicio, QR_DE_ANA);
        // A QR that carries the marker ends the reader. volver resumes Inicio so that the result
        // reaches the QR dialog.
        assertTrue(lector.isFinishing());
        volver();
        assertEquals("Ana", texto(R.id.tVNombreContactoCodigoQR));
        assertEquals("51234567", texto(R.id.tVNumeroContactoCodigoQR));

        tocarPalabra(dialogo(), "Llamar");
        assertEquals("tel:51234567", concederYMarcar(inicio));
        tocarPalabra(dialogo(), "Oculto");
        // The hidden-number prefix #31# is encoded as %2331%23.
        assertEquals("tel:%2331%2351234567", concederYMarcar(inicio));
        tocarPalabra(dialogo(), "Revertido");
        assertEquals("tel:*9951234567", concederYMarcar(inicio));
        tocarPalabra(dialogo(), "Transferir");
        // A transfer from the QR dialog, without amount or key, dials *234*1 and the number, then
        // %23.
        assertEquals("tel:*234*1*51234567%23", concederYMarcar(inicio));
    }

    /** Camera threads that live on after a short wait. */
    private static int hilosDeCamara() throws InterruptedException {
        // Counts threads named CameraHandlerThread that are still alive after waiting up to 200 ms
        // on each. Tests compare counts taken before and after, so threads left by earlier tests
        // do not count.
        int vivos = 0;
        for (Thread hilo : Thread.getAllStackTraces().keySet()) {
            if (hilo.getName().equals("CameraHandlerThread")) {
                hilo.join(200);
                vivos += hilo.isAlive() ? 1 : 0;
            }
        }
        return vivos;
    }

    /** The camera that the reader's scanner holds, once it has opened it. */
    private static Camera camara(LectorQRActivity lector) throws InterruptedException {
        View escaner = ((ViewGroup) lector.findViewById(android.R.id.content)).getChildAt(0);
        // Polls at most 200 times, 10 ms apart, idling the main looper so the scanner's opening
        // steps can run. The field is read by reflection and is null if the camera never opened.
        for (int i = 0; i < 200 && ReflectionHelpers.getField(escaner, "mCamera") == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return ReflectionHelpers.getField(escaner, "mCamera");
    }

    @Test
    public void elLectorRechazaUnQRAjeno() throws Exception {
        // A baseline thread count is taken before the reader opens.
        int hilos = hilosDeCamara();
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_codigo_qr);
        tocar(ver(dialogo(), R.id.lLCaptarCodigoQR));
        interrumpirPermisos(inicio);
        tocar(ver(dialogo(), R.id.lLCaptarCodigoQR));
        responderPermisos(inicio, true);
        LectorQRActivity lector = abrir(inicio, LectorQRActivity.class);
        Camera camara = camara(lector);
        // Text without the marker only shows a toast. The reader stays open and the CodigoQRLeido
        // flag is not set.
        lector.handleResult(new Result("https://example.com", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Este código QR no fue generado por Q' me queda?", toast());
        assertFalse(lector.isFinishing());
        assertFalse(preferencias().getBoolean("CodigoQRLeido", false));

        // The reading goes on 2.5 s later with the same camera, and leaving the reader releases it.
        Thread.sleep(2700);
        // Idling after the sleep runs the scanner's delayed restart.
        ShadowLooper.idleMainLooper();
        // Pausing the reader must release the camera and bring the thread count back to the
        // baseline.
        pausarAbierta();
        assertTrue(shadowOf(camara).isReleased());
        assertEquals(hilos, hilosDeCamara());
    }
}
