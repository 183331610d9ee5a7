package cu.com.roche.carlosdaniel.qmequeda;

import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Not a test: the README's start command. It starts the app under Robolectric as a launcher does
 * and prints what its screen shows: the title, the open section and the open dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void iniciar() throws Exception {
        Inicio inicio = Host.iniciar();
        System.out.println("== " + inicio.getTitle());
        for (String texto : Host.textos(inicio.findViewById(R.id.contenedor))) {
            System.out.println("   " + texto);
        }
        Dialog dialogo = ShadowDialog.getLatestDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("== Diálogo");
            for (String texto : Host.textos(dialogo.getWindow().getDecorView())) {
                System.out.println("   " + texto);
            }
        }
    }
}
