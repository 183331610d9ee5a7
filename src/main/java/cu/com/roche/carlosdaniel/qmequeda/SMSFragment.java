/*
 * Shows five SMS options (a balance query and four SMS bundle plans) and dials the matching USSD
 * code from CodigosUSSD with an ACTION_CALL intent. A tap on "Saldo" dials at once, while a tap on
 * a plan first opens a confirmation dialog whose "Comprar" button dials. Each request stores its
 * option key in TipoDeCodigo before dialing. On API 23 and later, dialing waits for the CALL_PHONE
 * permission answer in onRequestPermissionsResult, which reads that key back. Older versions dial
 * immediately through OlderVersions.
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

public class SMSFragment extends Fragment {

    private ListView lVSMS;
    /**
     * Row titles, which are also the keys the click listener switches on, so each entry must match
     * a case label exactly or tapping it does nothing.
     */
    private List<String> opcionesSMS;
    /**
     * Row subtitles, kept in the same order as opcionesSMS so index i describes option i.
     */
    private List<String> descipcionesSMS;
    /**
     * Drawable ids, one per option and in the same order as opcionesSMS; the array is sized 5 to
     * match the five entries added below.
     */
    private int[] iconosSMS;
    /**
     * Option key of the latest request, written by RealizarLlamadaCodigoUSSD and read in
     * onRequestPermissionsResult so the choice survives the permission round trip; it is empty
     * until the first tap.
     */
    public String TipoDeCodigo = "";

    public SMSFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sm, container, false);
        // Sets the orientation on the hosting activity, letting the screen follow the sensor in
        // every rotation while this list is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        lVSMS = v.findViewById(R.id.lVSMS);

        // The three collections built here are parallel and must keep the same length and order
        // for the adapter and the click listener to agree.
        opcionesSMS = new ArrayList<>();
        opcionesSMS.add("Saldo");
        opcionesSMS.add("Plan 10 SMS");
        opcionesSMS.add("Plan 20 SMS");
        opcionesSMS.add("Plan 35 SMS");
        opcionesSMS.add("Plan 45 SMS");

        descipcionesSMS = new ArrayList<>();
        descipcionesSMS.add("Consulte los mensajes disponibles.");
        descipcionesSMS.add("10 SMS a un menor costo.");
        descipcionesSMS.add("20 SMS a un menor costo.");
        descipcionesSMS.add("35 SMS a un menor costo.");
        descipcionesSMS.add("45 SMS a un menor costo.");

        iconosSMS = new int[5];
        iconosSMS[0] = R.drawable.ic_paquete_sms;
        iconosSMS[1] = R.drawable.ic_sms_10;
        iconosSMS[2] = R.drawable.ic_sms_20;
        iconosSMS[3] = R.drawable.ic_sms_35;
        iconosSMS[4] = R.drawable.ic_sms_45;

        SMSAdapter SMSAdapter1 = new SMSAdapter(
                getContext(),
                R.layout.list_item_opciones_de_los_menus,
                opcionesSMS,
                descipcionesSMS,
                iconosSMS
        );

        lVSMS.setAdapter(SMSAdapter1);

        lVSMS.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes opcionesSMS because that list was handed to the adapter in
                // row order, so the tapped row's title picks the action.
                String opcionSeleccionada = opcionesSMS.get(position);
                switch (opcionSeleccionada) {
                    // A balance query costs nothing to confirm, so it dials directly; every plan
                    // goes through showAlertDialog first.
                    case "Saldo":
                        RealizarLlamadaCodigoUSSD("Saldo");
                        break;
                    case "Plan 10 SMS":
                        // The last argument is the plan key the Comprar button passes on, and here
                        // it equals the title; the quoted total matches count times unit price,
                        // e.g. 10 × $0.07 = $0.70 and 20 × $0.065 = $1.30.
                        showAlertDialog("Plan 10 SMS"
                                , "Adquirirá un paquete de 10 SMS por un valor de $0.70, vigencia 30 días. " +
                                        "Cada mensaje tiene un costo de $0.07.", "Plan 10 SMS");
                        break;
                    case "Plan 20 SMS":
                        showAlertDialog("Plan 20 SMS"
                                , "Adquirirá un paquete de 20 SMS por un valor de $1.30, vigencia 30 días. " +
                                        "Cada mensaje tiene un costo de $0.065.", "Plan 20 SMS");
                        break;
                    case "Plan 35 SMS":
                        showAlertDialog("Plan 35 SMS"
                                , "Adquirirá un paquete de 35 SMS por un valor de $2.10, vigencia 30 días. " +
                                        "Cada minuto tiene un costo de $0.06.", "Plan 35 SMS");
                        break;
                    case "Plan 45 SMS":
                        showAlertDialog("Plan 45 SMS"
                                , "Adquirirá un paquete de 45 SMS por un valor de $2.50, vigencia 30 días. " +
                                        "Cada minuto tiene un costo de $0.055.", "Plan 45 SMS");
                        break;
                }
            }
        });

        return v;
    }

    /**
     * Builds and shows a confirmation dialog with the dialog_planes_datos view. A null title or
     * message is simply not set. TipoDePlan is final because the anonymous button listener
     * captures it.
     */
    private void showAlertDialog(String Title, String Message, final String TipoDePlan) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        if (Title != null) builder.setTitle(Title);

        if (Message != null) builder.setMessage(Message);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View viewInflated = inflater.inflate(R.layout.dialog_planes_datos, null);

        builder.setView(viewInflated);

        builder.setPositiveButton("Comprar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A key that matches no case closes the dialog without dialing.
                switch (TipoDePlan) {
                    case "Plan 10 SMS":
                        RealizarLlamadaCodigoUSSD("Plan 10 SMS");
                        break;
                    case "Plan 20 SMS":
                        RealizarLlamadaCodigoUSSD("Plan 20 SMS");
                        break;
                    case "Plan 35 SMS":
                        RealizarLlamadaCodigoUSSD("Plan 35 SMS");
                        break;
                    case "Plan 45 SMS":
                        RealizarLlamadaCodigoUSSD("Plan 45 SMS");
                        break;
                }
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Pre-API-23 path, where permissions are granted at install time, so the check normally
     * passes; if it does not, a short toast reports the denial instead of starting the call.
     */
    private void
    OlderVersions(String ussdCode) {

        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));

        if (CheckPermission(Manifest.permission.CALL_PHONE)) {
            startActivity(intentCall);
        } else {

            Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Records the key, then either asks for CALL_PHONE (API 23+) or dials right away. On API 23+
     * the request is sent even when the permission is already held, in which case the system
     * returns a granted result without prompting.
     */
    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigoIntroducido) {

        TipoDeCodigo = TipoDeCodigoIntroducido;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The call is placed from onRequestPermissionsResult once the permission is answered
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);
        } else {
            // The key maps one-to-one onto a CodigosUSSD constant; an unknown key dials nothing.
            switch (TipoDeCodigo) {
                case "Saldo": {
                    OlderVersions(CodigosUSSD.SaldoSMS);
                    break;
                }
                case "Plan 10 SMS": {
                    OlderVersions(CodigosUSSD.ActivarPlan10SMS);
                    break;
                }
                case "Plan 20 SMS": {
                    OlderVersions(CodigosUSSD.ActivarPlan20SMS);
                    break;
                }
                case "Plan 35 SMS": {
                    OlderVersions(CodigosUSSD.ActivarPlan35SMS);
                    break;
                }
                case "Plan 45 SMS": {
                    OlderVersions(CodigosUSSD.ActivarPlan45SMS);
                    break;
                }
            }
        }
    }

    /**
     * Returns true only when the result equals PERMISSION_GRANTED; any other value, such as
     * PERMISSION_DENIED, gives false.
     */
    private boolean CheckPermission(String Permission) {
        int result = getContext().checkCallingOrSelfPermission(Permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Rechecks CALL_PHONE right before starting the call, because launching ACTION_CALL without it
     * throws a SecurityException; without the permission it returns silently.
     */
    private void NewerVersions(String NumeroParaMarcar) {

        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NumeroParaMarcar));

        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentCall);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PHONE_CALL_CODE results are handled here; every other request code is passed to the
        // superclass.
        switch (requestCode) {
            case CodigosUSSD.PHONE_CALL_CODE: {
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                // Only one permission was requested, so index 0 holds both its name and its
                // result.
                String permission = permissions[0];
                int results = grantResults[0];
                if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    if (results == PackageManager.PERMISSION_GRANTED) {
                        // TipoDeCodigo still holds the key set before the request, so the granted
                        // result dials the option the user picked.
                        switch (TipoDeCodigo) {
                            case "Saldo": {
                                NewerVersions(CodigosUSSD.SaldoSMS);
                                break;
                            }
                            case "Plan 10 SMS": {
                                NewerVersions(CodigosUSSD.ActivarPlan10SMS);
                                break;
                            }
                            case "Plan 20 SMS": {
                                NewerVersions(CodigosUSSD.ActivarPlan20SMS);
                                break;
                            }
                            case "Plan 35 SMS": {
                                NewerVersions(CodigosUSSD.ActivarPlan35SMS);
                                break;
                            }
                            case "Plan 45 SMS": {
                                NewerVersions(CodigosUSSD.ActivarPlan45SMS);
                                break;
                            }
                        }
                    } else {

                        // Shows the same denial message as the pre-API-23 path, so both versions
                        // behave alike when access is refused.
                        Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            }
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
