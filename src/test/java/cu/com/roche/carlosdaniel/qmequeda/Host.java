package cu.com.roche.carlosdaniel.qmequeda;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as Android and the user do: start the launcher activity, answer permission
 * requests, press dialog buttons, tap list rows, and read what was dialled or shown.
 */
class Host {

    static SharedPreferences preferencias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
    }

    /** Starts the app as a launcher does: through its MAIN/LAUNCHER entry. */
    static Inicio iniciar() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        controlador = Robolectric.buildActivity(clase, intent).setup();
        ShadowLooper.idleMainLooper();
        return (Inicio) controlador.get();
    }

    private static ActivityController<? extends Activity> controlador;

    /** Brings the started app back to the front, as when the screen it opened closes. */
    static void volver() {
        controlador.pause().resume();
        ShadowLooper.idleMainLooper();
    }

    /** Closes the started app for good, as Android does when it is left or recreated. */
    static void destruir() {
        controlador.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the app with its terms already accepted. */
    static Inicio iniciarAceptado() throws ClassNotFoundException {
        preferencias().edit().putBoolean("condicionesDeUso", true).commit();
        return iniciar();
    }

    /** Opens a drawer item, as a tap on it does. */
    static void seccion(Inicio inicio, int id) {
        NavigationView navigationView = inicio.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Chooses an item of the options menu, which sits on the toolbar. */
    static void menu(Inicio inicio, int id) {
        Toolbar toolbar = inicio.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        ShadowLooper.idleMainLooper();
    }

    /** Picks the test contact in the contact picker that the activity opened last. */
    static void elegirContacto(Activity activity) {
        Intent pedido = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pedido, Activity.RESULT_OK, new Intent().setData(Contactos.ANA));
        ShadowLooper.idleMainLooper();
    }

    /** Starts the activity that the given one started last, as Android does. */
    static <T extends Activity> T abrir(Activity desde, Class<T> clase) {
        Intent intent = shadowOf(desde).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(clase.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        abierta = Robolectric.buildActivity(clase, intent).setup();
        ShadowLooper.idleMainLooper();
        return clase.cast(abierta.get());
    }

    private static ActivityController<? extends Activity> abierta;

    /** Leaves the activity that abrir started last, as when the user leaves it. */
    static void pausarAbierta() {
        abierta.pause();
        ShadowLooper.idleMainLooper();
    }

    static void concederTodo() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.CALL_PHONE, android.Manifest.permission.READ_CONTACTS,
                android.Manifest.permission.CAMERA, android.Manifest.permission.READ_PHONE_STATE);
    }

    /** Answers the last permission request as the host does, granted or denied. */
    static void responderPermisos(Activity activity, boolean concedido) {
        ShadowActivity.PermissionsRequest pedido = shadowOf(activity).getLastRequestedPermission();
        int[] resultados = new int[pedido.requestedPermissions.length];
        for (int i = 0; i < resultados.length; i++) {
            resultados[i] = concedido ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (concedido) {
            shadowOf(activity.getApplication()).grantPermissions(pedido.requestedPermissions);
        } else {
            shadowOf(activity.getApplication()).denyPermissions(pedido.requestedPermissions);
        }
        // Delivered as Android delivers it, so the activity also takes new requests again.
        Intent respuesta = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, pedido.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, resultados);
        entregarPermisos(activity, pedido.requestCode, respuesta);
    }

    /** Ends the last permission request unanswered, as an interrupted one ends: with empty arrays. */
    static void interrumpirPermisos(Activity activity) {
        entregarPermisos(activity, shadowOf(activity).getLastRequestedPermission().requestCode, null);
    }

    private static void entregarPermisos(Activity activity, int codigo, Intent respuesta) {
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ReflectionHelpers.ClassParameter.from(int.class, codigo),
                ReflectionHelpers.ClassParameter.from(Intent.class, respuesta));
        ShadowLooper.idleMainLooper();
    }

    /** The tel: URI of the last dial, after granting its request; null when none was made. */
    static String marcado(Activity activity) {
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (Intent.ACTION_CALL.equals(intent.getAction())) {
                return intent.getData().toString();
            }
        }
        return null;
    }

    static String concederYMarcar(Activity activity) {
        responderPermisos(activity, true);
        return marcado(activity);
    }

    static AlertDialog dialogo() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pulsar(int boton) {
        AlertDialog dialog = dialogo();
        dialog.getButton(boton).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tocarFila(AdapterView<?> lista, int posicion) {
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        ShadowLooper.idleMainLooper();
    }

    static void tocar(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Touches the middle of the word shown in the dialog, as a finger does, wherever the touch lands. */
    static void tocarPalabra(Dialog dialog, String palabra) {
        View ventana = dialog.getWindow().getDecorView();
        ArrayList<View> vistas = new ArrayList<>();
        ventana.findViewsWithText(vistas, palabra, View.FIND_VIEWS_WITH_TEXT);
        for (View vista : vistas) {
            if (((TextView) vista).getText().toString().equals(palabra) && vista.isShown()) {
                int[] xy = new int[2];
                vista.getLocationInWindow(xy);
                float x = xy[0] + vista.getWidth() / 2f, y = xy[1] + vista.getHeight() / 2f;
                ventana.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                ventana.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no word " + palabra + " shown");
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static <T extends View> T ver(Dialog dialog, int id) {
        return dialog.findViewById(id);
    }

    static void escribir(Dialog dialog, int id, String texto) {
        ((TextView) dialog.findViewById(id)).setText(texto);
    }

    /** Every shown text below the view, in order. */
    static List<String> textos(View view) {
        List<String> textos = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return textos;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            textos.add(((TextView) view).getText().toString());
        }
        if (view instanceof AdapterView) {
            AdapterView<?> lista = (AdapterView<?>) view;
            for (int i = 0; lista.getAdapter() != null && i < lista.getAdapter().getCount(); i++) {
                textos.addAll(textos(lista.getAdapter().getView(i, null, lista)));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                textos.addAll(textos(((ViewGroup) view).getChildAt(i)));
            }
        }
        return textos;
    }
}
