/*
 * Tests the Mi Línea section against a SIM faked through Robolectric's telephony shadow. The list
 * shows label and value pairs read from the SIM, the image holds a QR code that leerQR decodes
 * with ZXing, and touching a row copies its value. The answer to the permission request decides
 * whether the SIM is read at all. A grant is stored so later visits neither ask again nor lose the
 * data.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.telephony.TelephonyManager;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import java.util.Arrays;

import static cu.com.roche.carlosdaniel.qmequeda.Host.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: Mi Línea. */
@RunWith(RobolectricTestRunner.class)
public class MiLineaFragmentTest {

    @Before
    public void sim() {
        // Set before each test so the list and QR texts are known. IMSI is left unset, and the
        // section shows it as "Desconocido".
        ShadowTelephonyManager sim = shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE));
        sim.setSimOperatorName("CUBACEL");
        sim.setLine1Number("5352123456");
        sim.setSimCountryIso("cu");
        sim.setDeviceId("356938035643809");
    }

    /**
     * Copies the bitmap's ARGB pixels into one array, wraps them as a luminance source, binarizes
     * and decodes. It throws if the drawable is not a BitmapDrawable or no QR code is found.
     */
    static String leerQR(ImageView imageView) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        // Holds width·height entries with a stride of width, so pixel (x, y) sits at y·width + x.
        int[] pixeles = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixeles, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource fuente = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixeles);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(fuente))).getText();
    }

    @Test
    public void muestraLosDatosDeLaSimSuQRYCopiaUnValor() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_mi_linea);
        assertEquals("Mi Línea", inicio.getTitle().toString());
        responderPermisos(inicio, true);

        ListView lista = inicio.findViewById(R.id.lVMiLinea);
        assertEquals(Arrays.asList("Operador", "CUBACEL", "Número Telefónico", "5352123456", "País", "cu",
                "Imei", "356938035643809", "Imsi", "Desconocido"), textos(lista));
        // The QR text joins the five values with two spaces each and ends with "qmequeda?".
        assertEquals("CUBACEL  5352123456  cu  356938035643809  Desconocido  qmequeda?", leerQR((ImageView) inicio.findViewById(R.id.iVQRMiLinea)));

        // The ten texts come from five rows of two, so row 1 is the phone number, and only its
        // value goes to the clipboard.
        tocarFila(lista, 1);
        ClipboardManager portapapeles = (ClipboardManager) inicio.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5352123456", portapapeles.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Número Telefónico copiado en el portapapeles.", toast());

        // Once granted, the next visit shows the data without asking again.
        assertTrue(preferencias().getBoolean("Permiso Llamada MiLinea", false));
        // Kept so the revisit can be checked: assertSame holds only if no newer request replaced
        // this one.
        Object pedido = shadowOf(inicio).getLastRequestedPermission();
        seccion(inicio, R.id.nav_une);
        seccion(inicio, R.id.nav_mi_linea);
        assertSame(pedido, shadowOf(inicio).getLastRequestedPermission());
        assertEquals(10, textos(inicio.findViewById(R.id.lVMiLinea)).size());
    }

    @Test
    public void sinPermisoNoLeeLaSim() throws Exception {
        Inicio inicio = iniciarAceptado();
        seccion(inicio, R.id.nav_mi_linea);
        responderPermisos(inicio, false);
        assertEquals("Usted ha denegado el acceso.", toast());
        // Without the permission the list never gets an adapter, so it shows nothing.
        assertNull(((ListView) inicio.findViewById(R.id.lVMiLinea)).getAdapter());
    }
}
