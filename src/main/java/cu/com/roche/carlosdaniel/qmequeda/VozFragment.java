/*
 * Shows six voice-service entries (a balance query and five minute plans) built from three
 * index-aligned collections handed to VozAdapter, and dials the matching code when one is chosen.
 * Tapping the balance entry dials at once. Tapping a plan first opens a price dialog whose
 * "Comprar" button dials. Every dial goes through RealizarLlamadaCodigoUSSD, which stores the
 * option label in TipoDeCodigo. On API 23 and up it requests CALL_PHONE, and
 * onRequestPermissionsResult later maps the stored label to a CodigosUSSD constant; older versions
 * map and dial immediately.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class VozFragment extends Fragment {

    /**
     * Display labels; they are also the keys every switch below matches on, so a label renamed
     * here must be renamed in each switch.
     */
    private List<String> opcionesVoz;
    private List<String> descripcionesVoz;
    /**
     * Drawable ids aligned by index with opcionesVoz; the array is sized to exactly six, so adding
     * an option means resizing it.
     */
    private int[] iconosVoz;
    private ListView lVVoz;
    /**
     * Label of the most recent dial request, empty until the first tap; it must survive between
     * requestPermissions and the asynchronous result callback, which receives only the request
     * code.
     */
    public String TipoDeCodigo = "";

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_voz, container, false);

        // The orientation request applies to the whole host activity, letting it follow the sensor
        // in every orientation.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        lVVoz = (ListView) v.findViewById(R.id.lVVoz);

        // The three collections must keep the same length and order; for example position 2 yields
        // "Plan 10 MIN", its 10-minute description and ic_voz_10.
        opcionesVoz = new ArrayList<String>();
        opcionesVoz.add("Saldo");
        opcionesVoz.add("Plan 5 MIN");
        opcionesVoz.add("Plan 10 MIN");
        opcionesVoz.add("Plan 15 MIN");
        opcionesVoz.add("Plan 25 MIN");
        opcionesVoz.add("Plan 40 MIN");

        descripcionesVoz = new ArrayList<String>();
        descripcionesVoz.add("Consulte los minutos disponibles.");
        descripcionesVoz.add("5 min nacionales a un menor costo.");
        descripcionesVoz.add("10 min nacionales a un menor costo.");
        descripcionesVoz.add("15 min nacionales a un menor costo.");
        descripcionesVoz.add("25 min nacionales a un menor costo.");
        descripcionesVoz.add("40 min nacionales a un menor costo.");

        iconosVoz = new int[6];
        iconosVoz[0] = R.drawable.ic_voz_saldo;
        iconosVoz[1] = R.drawable.ic_voz_5;
        iconosVoz[2] = R.drawable.ic_voz_10;
        iconosVoz[3] = R.drawable.ic_voz_15;
        iconosVoz[4] = R.drawable.ic_voz_25;
        iconosVoz[5] = R.drawable.ic_voz_40;

        lVVoz.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position indexes opcionesVoz, which is the list the adapter shows, but
                // the branch is chosen by the label rather than the position.
                String opcionSeleccionada = opcionesVoz.get(position);
                switch (opcionSeleccionada){
                    // The balance query skips the confirmation dialog; only the plan entries show
                    // a price to confirm.
                    case "Saldo":
                        RealizarLlamadaCodigoUSSD("Saldo");
                        break;
                    case "Plan 5 MIN":
                        // The third argument is the key the "Comprar" button later passes to
                        // RealizarLlamadaCodigoUSSD; here it equals the title.
                        showAlertDialog("Plan 5 MIN", "Adquirirá un paquete de 5 MIN por un valor de $1.50, vigencia 30 días. Cada minuto tiene un costo de $0.30.", "Plan 5 MIN");
                        break;
                    case "Plan 10 MIN":
                        showAlertDialog("Plan 10 MIN", "Adquirirá un paquete de 10 MIN por un valor de $2.90, vigencia 30 días. Cada minuto tiene un costo de $0.29.", "Plan 10 MIN");
                        break;
                    case "Plan 15 MIN":
                        showAlertDialog("Plan 15 MIN", "Adquirirá un paquete de 15 MIN por un valor de $4.20, vigencia 30 días. Cada minuto tiene un costo de $0.28.", "Plan 15 MIN");
                        break;
                    case "Plan 25 MIN":
                        showAlertDialog("Plan 25 MIN", "Adquirirá un paquete de 25 MIN por un valor de $6.50, vigencia 30 días. Cada minuto tiene un costo de $0.26.", "Plan 25 MIN");
                        break;
                    case "Plan 40 MIN":
                        showAlertDialog("Plan 40 MIN", "Adquirirá un paquete de 40 MIN por un valor de $10, vigencia 30 días. Cada minuto tiene un costo de $0.25.", "Plan 40 MIN");
                        break;
                }
            }
        });

        VozAdapter vozAdapter = new VozAdapter(getContext(), R.layout.list_item_opciones_de_los_menus, opcionesVoz, descripcionesVoz, iconosVoz);
        lVVoz.setAdapter(vozAdapter);

        return v;
    }

    /**
     * Builds and shows the purchase confirmation; a null title or message is simply left unset,
     * and TipoDePlan is final so the button listener can capture it.
     */
    private void showAlertDialog(String Title, String Message, final String TipoDePlan) {
        //Instantiate an AlertDialog.Builder with its constructor
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        //Chain together various setter methods to set the dialog characteristics
        if (Title != null) {
            builder.setTitle(Title);
        }
        if (Message != null) {
            builder.setMessage(Message);
        }

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View viewInflated = inflater.inflate(R.layout.dialog_planes_datos, null);

        builder.setView(viewInflated);

        // Confirming dispatches on the captured key; a key with no case, such as "Saldo", makes
        // the button do nothing.
        builder.setPositiveButton("Comprar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (TipoDePlan){
                    case "Plan 5 MIN":
                        RealizarLlamadaCodigoUSSD("Plan 5 MIN");
                        break;
                    case "Plan 10 MIN":
                        RealizarLlamadaCodigoUSSD("Plan 10 MIN");
                        break;
                    case "Plan 15 MIN":
                        RealizarLlamadaCodigoUSSD("Plan 15 MIN");
                        break;
                    case "Plan 25 MIN":
                        RealizarLlamadaCodigoUSSD("Plan 25 MIN");
                        break;
                    case "Plan 40 MIN":
                        RealizarLlamadaCodigoUSSD("Plan 40 MIN");
                        break;
                }
            }
        });
        // Cancelling only dismisses; nothing is dialed and TipoDeCodigo keeps its previous value.
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });


        // Get the AlertDialog from create() then show() it
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigoIntroducido) {
        // The label is stored before any permission request because the result arrives later in a
        // separate callback that reads this field.
        TipoDeCodigo = TipoDeCodigoIntroducido;
        // From API 23 (M), CALL_PHONE is a runtime permission, so on these versions dialing
        // happens only in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);
        } else {
            // This label-to-code mapping is repeated in onRequestPermissionsResult; the two must
            // be changed together.
            switch (TipoDeCodigo){
                case "Saldo":
                    OlderVersions(CodigosUSSD.SaldoVoz);
                    break;
                case "Plan 5 MIN":
                    OlderVersions(CodigosUSSD.ActivarPlan5MIN);
                    break;
                case "Plan 10 MIN":
                    OlderVersions(CodigosUSSD.ActivarPlan10MIN);
                    break;
                case "Plan 15 MIN":
                    OlderVersions(CodigosUSSD.ActivarPlan15MIN);
                    break;
                case "Plan 25 MIN":
                    OlderVersions(CodigosUSSD.ActivarPlan25MIN);
                    break;
                case "Plan 40 MIN":
                    OlderVersions(CodigosUSSD.ActivarPlan40MIN);
                    break;
            }
        }
    }

    /**
     * Returns true only when the permission check reports PERMISSION_GRANTED.
     */
    private boolean CheckPermission(String Permission) {

        int result = getContext().checkCallingOrSelfPermission(Permission);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Builds an ACTION_CALL intent on "tel:" plus the code, which places the call directly instead
     * of opening the dialer; a toast is shown if the permission is missing.
     */
    private void OlderVersions(String ussdCode) {
        Intent intentCall;

        // Create intent to call the number directly
        intentCall = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + ussdCode));

        if (CheckPermission(Manifest.permission.CALL_PHONE)) {
            startActivity(intentCall);
        } else {
            Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same intent as OlderVersions, but it stays silent when the permission is not granted,
     * because the denial toast is already shown in the result callback.
     */
    private void NewerVersions(String NumeroParaMarcar) {
        Intent intentCall = new Intent(Intent.ACTION_CALL,
                Uri.parse("tel:" + NumeroParaMarcar));

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentCall);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PHONE_CALL_CODE is handled here; any other request code is passed to the
        // superclass.
        switch (requestCode) {
            case CodigosUSSD.PHONE_CALL_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.

                // Only the first entry is read, since the request above asks for a single
                // permission.
                String permission = permissions[0];
                int results = grantResults[0];

                if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    if (results == PackageManager.PERMISSION_GRANTED) {
                        // With the permission granted, the label stored earlier by
                        // RealizarLlamadaCodigoUSSD selects which code to dial.
                        switch (TipoDeCodigo){
                            case "Saldo":
                                NewerVersions(CodigosUSSD.SaldoVoz);
                                break;
                            case "Plan 5 MIN":
                                NewerVersions(CodigosUSSD.ActivarPlan5MIN);
                                break;
                            case "Plan 10 MIN":
                                NewerVersions(CodigosUSSD.ActivarPlan10MIN);
                                break;
                            case "Plan 15 MIN":
                                NewerVersions(CodigosUSSD.ActivarPlan15MIN);
                                break;
                            case "Plan 25 MIN":
                                NewerVersions(CodigosUSSD.ActivarPlan25MIN);
                                break;
                            case "Plan 40 MIN":
                                NewerVersions(CodigosUSSD.ActivarPlan40MIN);
                                break;
                        }
                    } else {
                        Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
