/*
 * Shows a five-row menu for a friends plan and turns each choice into a USSD code dialled through
 * a tel: call intent. A tap either dials at once, asks for confirmation, or asks for a phone
 * number first. Every path ends in RealizarLlamadaCodigoUSSD, which stores the chosen label in
 * TipoDeCodigo. On Android M and later it only requests CALL_PHONE, and onRequestPermissionsResult
 * does the dialling from TipoDeCodigo and numeroDelAmigo. On older versions it dials directly.
 * Both fields must therefore be set before the permission request goes out.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class PlanAmigosFragment extends Fragment {
    /**
     * TipoDeCodigo keeps the last requested option label so the permission callback, which
     * receives no such argument, knows what to dial. numeroDelAmigo keeps the number typed in the
     * add/remove dialog and is only used by those two options.
     */
    public String TipoDeCodigo = "", numeroDelAmigo = "";
    /**
     * The three collections are parallel: index i of each describes the same row, so they must
     * stay the same length (five here).
     */
    private List<String> opcionesPlanAmigos, descripcionesPlanAmigos;
    private int[] iconosPlanAmigos;
    private ListView lVPlaAmigos;

/*CYCLE LIFE*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_plan_amigos, container, false);
        // Lets the screen follow the device sensor in every orientation while this fragment is
        // created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);

        lVPlaAmigos = v.findViewById(R.id.lVPanAmigos);
        // These labels also act as keys: onItemClick, both dialogs and both label-to-option
        // switches compare against the exact text, so renaming one means changing it everywhere.
        opcionesPlanAmigos = new ArrayList<>();
        opcionesPlanAmigos.add("Activar");
        opcionesPlanAmigos.add("Desactivar");
        opcionesPlanAmigos.add("Adicionar Números");
        opcionesPlanAmigos.add("Eliminar Números");
        opcionesPlanAmigos.add("Lista de amigos");

        descripcionesPlanAmigos = new ArrayList<>();
        descripcionesPlanAmigos.add("Activa el plan.");
        descripcionesPlanAmigos.add("Desactva el plan.");
        descripcionesPlanAmigos.add("Agrega un nuevo amigo.");
        descripcionesPlanAmigos.add("Elimina un amigo existente.");
        descripcionesPlanAmigos.add("Consulta los números inscritos en el plan.");
        // Size 5 matches the five labels; one icon resource id per row.
        iconosPlanAmigos = new int[5];
        iconosPlanAmigos[0] = R.drawable.ic_activar_plan_amigos;
        iconosPlanAmigos[1] = R.drawable.ic_desactivar_plan_amigos;
        iconosPlanAmigos[2] = R.drawable.ic_agregar_plan_amigos;
        iconosPlanAmigos[3] = R.drawable.ic_eliminar_plan_amigos;
        iconosPlanAmigos[4] = R.drawable.ic_lista_de_amigos_plan_de_amigos;

        DatosAdapter planAmigosAdapter = new DatosAdapter(getContext(), R.layout.list_item_opciones_de_los_menus, opcionesPlanAmigos, descripcionesPlanAmigos, iconosPlanAmigos);
        lVPlaAmigos.setAdapter(planAmigosAdapter);
        lVPlaAmigos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String opcionSeleccionada;
                // The clicked position indexes the label list, e.g. i = 2 gives "Adicionar
                // Números".
                opcionSeleccionada = opcionesPlanAmigos.get(i);
                switch (opcionSeleccionada) {
                    // Only the friends list is dialled without a dialog. Activate and deactivate
                    // ask for confirmation, and add and remove ask for a number.
                    case "Lista de amigos":
                        RealizarLlamadaCodigoUSSD("Lista de amigos");
                        break;
                    case "Activar":
                        showAlertDialog("Activar", "Desea activar este servicio.", "Activar");
                        break;
                    case "Desactivar":
                        showAlertDialog("Desactivar", "Desea desactivar este servicio.", "Desactivar");
                        break;
                    case "Adicionar Números":
                        showAlertDialogGestorDeAmigos("Adicionar Números", "Introduzca el número que desee agregar a su lista de amigos.", "Adicionar Números");
                        break;
                    case "Eliminar Números":
                        showAlertDialogGestorDeAmigos("Eliminar Números", "Introduzca el número que desee eliminar de su lista de amigos.", "Eliminar Números");
                        break;
                }
            }
        });
        return v;
    }

/*CYCLE LIFE*/

/*ALERT DIALOG*/

    private void showAlertDialogGestorDeAmigos(String Title, String Message, String TipoDePlan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (Title != null) {
            builder.setTitle(Title);
        }

        if (Message != null) {
            builder.setMessage(Message);
        }

        // Inflated with a null parent because the dialog supplies its own container via setView.
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_gestor_de_amgos, null);
        builder.setView(viewInflated);

        // Declared final so the anonymous click listeners below can capture it.
        final EditText eTGestorDeAmigos;
        eTGestorDeAmigos = viewInflated.findViewById(R.id.eTGestorDeAmigos);

        switch (TipoDePlan) {
            case "Adicionar Números":
                builder.setPositiveButton("Adicionar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The text is read when the button is pressed, not when the dialog is
                        // built, so it reflects what the user typed; it may be empty.
                        numeroDelAmigo = eTGestorDeAmigos.getText().toString();
                        RealizarLlamadaCodigoUSSD("Adicionar Números");
                    }
                });
                break;
            case "Eliminar Números":
                builder.setPositiveButton("Eliminar", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        numeroDelAmigo = eTGestorDeAmigos.getText().toString();
                        RealizarLlamadaCodigoUSSD("Eliminar Números");
                    }
                });
                break;
        }

        // Cancelling only closes the dialog; TipoDeCodigo and numeroDelAmigo keep their previous
        // values.
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Confirmation dialog with no input. TipoDePlan is final because the listener captures it.
     * Only "Activar" and "Desactivar" lead to a dial; any other value just closes the dialog.
     */
    private void showAlertDialog(String Title, String Message, final String TipoDePlan) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (Title != null) {
            builder.setTitle(Title);
        }

        if (Message != null) {
            builder.setMessage(Message);
        }

        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_planes_datos, null);
        builder.setView(viewInflated);

        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                switch (TipoDePlan) {
                    case "Activar":
                        RealizarLlamadaCodigoUSSD("Activar");
                        break;
                    case "Desactivar":
                        RealizarLlamadaCodigoUSSD("Desactivar");
                        break;

                }
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

/*ALERT DIALOG*/

/*LLAMADAS USSD*/

    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigoIntroducido) {
        // Stored before the permission request because that request is asynchronous and its result
        // handler reads this field to decide what to dial.
        TipoDeCodigo = TipoDeCodigoIntroducido;

        int Opcion;

        // From M on nothing is dialled here. The request is made on every call, and the outcome
        // arrives in onRequestPermissionsResult with the request code PHONE_CALL_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);
        } else {
            // Maps the label to an index; an unknown label gives -1, which matches no case below,
            // so nothing is dialled.
            switch (TipoDeCodigo) {
                case "Activar":
                    Opcion = 0;
                    break;
                case "Desactivar":
                    Opcion = 1;
                    break;
                case "Adicionar Números":
                    Opcion = 2;
                    break;
                case "Eliminar Números":
                    Opcion = 3;
                    break;
                case "Lista de amigos":
                    Opcion = 4;
                    break;
                default:
                    Opcion = -1;
            }
            switch (Opcion) {
                case 0:
                    OlderVersions(CodigosUSSD.ActivarPlanAmigos);
                    break;
                case 1:
                    OlderVersions(CodigosUSSD.DesactivarPlanAmigos);
                    break;
                case 2:
                    // The dialled string is the AdicionarNumerosPlanAmigos prefix, then the typed
                    // number exactly as entered, then encodeHash.
                    OlderVersions(CodigosUSSD.AdicionarNumerosPlanAmigos + numeroDelAmigo + CodigosUSSD.encodeHash);
                    break;
                case 3:
                    OlderVersions(CodigosUSSD.EliminarNumerosPlanAmigos + numeroDelAmigo + CodigosUSSD.encodeHash);
                    break;
                case 4:
                    OlderVersions(CodigosUSSD.ListaDeAmigos);
                    break;
            }
        }
    }

    /**
     * True only when the check returns PERMISSION_GRANTED; any other result counts as denied.
     */
    private boolean CheckPermission(String Permission) {
        int result = getContext().checkCallingOrSelfPermission(Permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Pre-M dialling path. The permission is checked at call time, and a toast is shown instead of
     * calling when it is missing.
     */
    private void OlderVersions(String ussdCode) {
        // The code string is appended to "tel:" unchanged and parsed into the call URI.
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));
        if (CheckPermission(Manifest.permission.CALL_PHONE)) {
            startActivity(intentCall);
        } else {
            Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dialling path used after a runtime grant. If the permission is not granted it returns
     * silently, without the toast OlderVersions shows.
     */
    private void NewerVersions(String NumeroParaMarcar) {
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NumeroParaMarcar));
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentCall);
        }
    }

    /**
     * Handles only PHONE_CALL_CODE and passes every other code to super. Only the first entry is
     * read because a single permission is requested. It repeats the label-to-option mapping of
     * RealizarLlamadaCodigoUSSD, so the two switches must be kept identical.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        String permission;
        int Opcion, results;
        switch (requestCode) {
            case CodigosUSSD.PHONE_CALL_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                permission = permissions[0];
                results = grantResults[0];
                // The first reported permission must be CALL_PHONE; otherwise nothing happens, not
                // even the toast.
                if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    if (results == PackageManager.PERMISSION_GRANTED) {
                        switch (TipoDeCodigo) {
                            case "Activar":
                                Opcion = 0;
                                break;
                            case "Desactivar":
                                Opcion = 1;
                                break;
                            case "Adicionar Números":
                                Opcion = 2;
                                break;
                            case "Eliminar Números":
                                Opcion = 3;
                                break;
                            case "Lista de amigos":
                                Opcion = 4;
                                break;
                            default:
                                Opcion = -1;
                        }
                        switch (Opcion) {
                            case 0:
                                NewerVersions(CodigosUSSD.ActivarPlanAmigos);
                                break;
                            case 1:
                                NewerVersions(CodigosUSSD.DesactivarPlanAmigos);
                                break;
                            case 2:
                                NewerVersions(CodigosUSSD.AdicionarNumerosPlanAmigos + numeroDelAmigo + CodigosUSSD.encodeHash);
                                break;
                            case 3:
                                NewerVersions(CodigosUSSD.EliminarNumerosPlanAmigos + numeroDelAmigo + CodigosUSSD.encodeHash);
                                break;
                            case 4:
                                NewerVersions(CodigosUSSD.ListaDeAmigos);
                                break;
                        }
                    } else {
                        // Denial shows a toast and leaves TipoDeCodigo set, so the next tap starts
                        // a fresh request.
                        Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

/*LLAMADAS USSD*/
}
