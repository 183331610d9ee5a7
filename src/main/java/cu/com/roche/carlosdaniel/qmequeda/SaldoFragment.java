/*
 * Shows a list of balance operations and turns a tap into a USSD dial through an ACTION_CALL
 * intent with a tel: URI. Dialogs gather the inputs: recharge code, transfer number, password and
 * amount, new password, advance amount. Each dialog stores them in fields before calling
 * RealizarLlamadaCodigoUSSD, which records the operation name in TipoDeCodigo. Below Android M the
 * code is built and dialled at once; from M on, CALL_PHONE is requested first and
 * onRequestPermissionsResult rebuilds the same code from those fields. The transfer dialog also
 * takes a number from a QR read (picked up in onResume through shared preferences) or from the
 * contact picker.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class SaldoFragment extends Fragment {


    /**
     * The three collections below are parallel: index i of opcionesSaldo, descripcionesSaldo and
     * iconosSaldo describes the same row, and the click handler dispatches on the label text
     * itself.
     */
    private ListView lVSaldo;                               //Guarda el ListView en el que están mostrados los item de las operaciones de saldo
    private List<String> opcionesSaldo;                     //Guarda en un List<String> los item de las operaciones de saldo
    private List<String> descripcionesSaldo;                //Guarda en un List<String> las descripcines de cada una de las opciones de las operaciones de saldo
    private int[] iconosSaldo;                              //Guarda en un int[] los iconos de las operaciones de saldo
    /**
     * Set by RealizarLlamadaCodigoUSSD before any permission request, so the asynchronous
     * permission callback still knows which code to dial; unknown values map to -1 and dial
     * nothing.
     */
    private String TipoDeCodigo = "";                       //Guarda una descripción del código o llamada realizada
    /**
     * Static and reassigned every time the transfer dialog is built, so it always points at the
     * newest dialog's field; onResume writes the QR-read number into it.
     */
    public static EditText eTNumeroTransferir;              //Guarda el número al cual serán transferidos los fondos
    private ImageView iVLeerCodigoQRTransferir;             //ImageView que al hacer click lanza la activity del lector de códigos QR
    private ImageView iVSeleccionarContactoTransferir;
    public static TextView tVNombreContactoTransferir;      //TextView en el que se muestra el nombre del contacto en caso de que se encuentre el numero en los contactos
    private String CodigoDeRecarga = "";                    //Guarda el codigo de recarga que introduce el usuario
    private String Numero = "";                             //Guarda el numero al cual será transferido el dinero
    private String Cantidad = "";                           //Guarda la cantidad que se enviará
    private String Clave = "";                              //Guarda la clave que utilizará el usuario
    /**
     * ClaveActual and NuevaClave are filled by the change-password dialog and read only when the
     * change-password code is built; RepetirClave is only compared with NuevaClave and never
     * dialled.
     */
    private String ClaveActual = "";
    private String NuevaClave = "";
    private String RepetirClave = "";
    private String cantidadIncrementarAdelantaSaldo = "";   //Guarda la cantidad que se incrementará al pedir un adelanta saldo
    /**
     * Decides between the two transfer codes: false sends number, password and amount; true leaves
     * the amount out.
     */
    private Boolean TransferenciaConCentavos = false;       //Guarda un true o false, si la transferencia se va a hacer con centavos es true
    Uri contactUri;

    int seObtuvoContacto = Activity.RESULT_OK;
    String tipoDeAlertDialog;


    String nombreContacto;      //Guarda el nombre del contacto
    String numeroContacto;      //Guarda el numero celular del contacto elegido
    private SharedPreferences preferences;                  //Preferencias compartidas
    private SharedPreferences.Editor editor;

    /**
     * Passed as the request code of the contact picker; as an int field with no assignment in this
     * class it holds 0.
     */
    int PICK_CONTACT_REQUEST;

    /**
     * True while the transfer dialog is open; onResume only fills the number from a QR read when
     * this is set.
     */
    private Boolean alertDialogTransferirActivado = false;  //Guarda true o false, si el alertDialog para transferir fue activado


    /**
     * Public no-argument constructor, which the framework needs to re-create the fragment after a
     * configuration change.
     */
    public SaldoFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_saldo, container, false);
        // Lets the sensor rotate the host activity freely while this fragment is shown.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        lVSaldo = (ListView)v.findViewById(R.id.lVSaldo) ;      //Inicializa el ListView del layout
        opcionesSaldo = new ArrayList<>();                      //Inicializa la lista de las opciones de saldo
        {                                                       //Guarda los strings en la lista de las opciones de saldo
            opcionesSaldo.add("Saldo");
            opcionesSaldo.add("Bono");
            opcionesSaldo.add("Recargar");
            opcionesSaldo.add("Adelanta Saldo");
            opcionesSaldo.add("Transferir");
        }
        descripcionesSaldo = new ArrayList<>();                 //Inicializa la lista de las descripciones de las opciones del saldo
        {                                                       //Guarda las descripciones de las opciones del saldo
            descripcionesSaldo.add("Consulta el saldo disponible.");
            descripcionesSaldo.add("Consulta el bono disponible.");
            descripcionesSaldo.add("Recarga el saldo de forma directa.");
            descripcionesSaldo.add("Incrementa el saldo en 1 ó 2 CUC a descontar en la próxima recarga.");
            descripcionesSaldo.add("Transfiera de su saldo principal.");
        }
        // Five slots, one per option above; adding an option means growing this array and both
        // lists in the same order.
        iconosSaldo = new int[5];
        {
            iconosSaldo[0] = R.drawable.ic_attach_money_white;          //ConsultarSaldo
            iconosSaldo[1] = R.drawable.ic_card_giftcard_bono;          //ConsultarBono
            iconosSaldo[2] = R.drawable.ic_recargar_saldo;              //Recargar
            iconosSaldo[3] = R.drawable.ic_adelanta_saldo_saldo;        //AdelantaSaldo
            iconosSaldo[4] = R.drawable.ic_action_collapse_compatible;      //Transferencia
        }

        // The adapter receives the three parallel collections together, so their sizes and order
        // must agree or rows get the wrong description or icon.
        SaldoAdapter saldoAdapter = new SaldoAdapter(getContext(), R.layout.list_item_opciones_de_los_menus, opcionesSaldo, descripcionesSaldo, iconosSaldo);
        lVSaldo.setAdapter(saldoAdapter);

        // View.OnScrollChangeListener exists only from API 23, so the FAB auto-hide is skipped on
        // older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            lVSaldo.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Looks the FAB up again on every scroll event and stores it in the shared
                    // static field of Inicio.
                    Inicio.fab = (FloatingActionButton)getActivity().findViewById(R.id.fab);
                    // Positive when the content moved up (scrolling back), negative when it moved
                    // down; e.g. old 100, new 140 gives -40, which hides the FAB.
                    int puntosDesplazadosEnYDelAnterior = oldScrollY-scrollY;

                    // Scrolling up shows a hidden FAB; the visibility checks keep show/hide from
                    // being re-triggered on every event.
                    if (scrollY < oldScrollY && Inicio.fab.getVisibility() != View.VISIBLE){
                        Inicio.fab.show();
                    }else {
                        if (puntosDesplazadosEnYDelAnterior < 0 && Inicio.fab.getVisibility() == View.VISIBLE){
                            Inicio.fab.hide();
                        }
                    }
                }
            });
        }

        lVSaldo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The label, not the position number, picks the action, so these cases must match
                // the strings added to opcionesSaldo exactly.
                String OpcionsaldoSeleccionado = opcionesSaldo.get(position);
                switch (OpcionsaldoSeleccionado){
                    case "Saldo":
                        RealizarLlamadaCodigoUSSD("Saldo");
                        break;
                    case "Bono":
                        RealizarLlamadaCodigoUSSD("Bono");
                        break;
                    case "Recargar":
                        showAlertDialogRegarcar("Recargar", "Digite el código de recarga.");
                        break;
                    case "Adelanta Saldo":
                        showAlertDialogAdelantaSaldo();
                        break;
                    case "Transferir":
                        // On M and later the dialog is not opened here; onRequestPermissionsResult
                        // opens it once both contacts and camera are granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA}, CodigosUSSD.READ_CONTACTS_CODE);
                        } else {
                            // Below M permissions are fixed at install time, so they are checked
                            // directly and the dialog opens only if both are held.
                            if (CheckPermission(Manifest.permission.READ_CONTACTS) && CheckPermission(Manifest.permission.CAMERA)){
                                showAlertDialogTransferir("Transferir", "Digite todos los datos necesarios para el envio.");
                            } else {
                                Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                }
            }
        });

        return v;

    }

    /**
     * Title and message are optional; null leaves them out of the dialog.
     */
    private void showAlertDialogRegarcar(String Title, String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (Title != null){
            builder.setTitle(Title);
        }
        if (Message != null){
            builder.setMessage(Message);
        }
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_recargar_saldo, null);
        builder.setView(v);
        final EditText eTCodigoDeRecarga = (EditText)v.findViewById(R.id.eTCodigoDeRecarga);

        builder.setPositiveButton("Recargar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The code is copied into a field because the dial string is assembled later,
                // possibly inside the permission callback.
                CodigoDeRecarga = eTCodigoDeRecarga.getText().toString();
                if (!CodigoDeRecarga.isEmpty()){
                    RealizarLlamadaCodigoUSSD("Recargar");
                } else {
                    Toast.makeText(getContext(),"Por favor complete todos los campos para la transferencia.",Toast.LENGTH_SHORT).show();
                    // An empty code reopens a fresh recharge dialog after the toast.
                    showAlertDialogRegarcar("Recargar", "Digite todos los datos necesarios para el envio.");
                }
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    private void showAlertDialogAdelantaSaldo(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Adelanta Saldo");
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_adelanta_saldo_saldo, null);
        builder.setView(v);
        final LinearLayout lLCantidadIncrementarAdelantaSaldo = (LinearLayout)v.findViewById(R.id.lLCantidadIncrementarAdelantaSaldo);
        RadioGroup rGCantidadIncrementarAdelantaSaldo = (RadioGroup)v.findViewById(R.id.rGCantidadIncrementarAdelantaSaldo);
        final RadioButton rBCantidad1AdelantaSaldo = (RadioButton)v.findViewById(R.id.rBCantidad1AdelantaSaldo);
        final RadioButton rBCantidad2AdelantaSaldo = (RadioButton)v.findViewById(R.id.rBCantidad2AdelantaSaldo);
        final CheckBox cBEspecificarCantidadDespuesAdelantaSaldo = (CheckBox)v.findViewById(R.id.cBEspecificarCantidadDespuesAdelantaSaldo);


        // Checking the box hides the 1/2 amount choice, because that request is sent without an
        // amount.
        cBEspecificarCantidadDespuesAdelantaSaldo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    lLCantidadIncrementarAdelantaSaldo.setVisibility(View.GONE);
                } else {
                    lLCantidadIncrementarAdelantaSaldo.setVisibility(View.VISIBLE);
                }
            }
        });

        builder.setPositiveButton("Solicitar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (cBEspecificarCantidadDespuesAdelantaSaldo.isChecked()){
                    RealizarLlamadaCodigoUSSD("AdelantaSaldoSinCantidad");
                }else {
                    // Only the first radio button is tested; any other state, including neither
                    // being checked, sends "2".
                    if (rBCantidad1AdelantaSaldo.isChecked()){
                        cantidadIncrementarAdelantaSaldo = "1";
                    }
                    else {
                        cantidadIncrementarAdelantaSaldo = "2";
                    }
                    RealizarLlamadaCodigoUSSD("AdelantaSaldoConCantidad");
                }
            }
        });
        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });
        // The neutral button dials the status query and needs no input.
        builder.setNeutralButton("Estado", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                RealizarLlamadaCodigoUSSD("ConsultarEstadoAdelantaSaldo");
            }
        });

        AlertDialog ad = builder.create();
        ad.show();
    }

    private void showAlertDialogTransferir(String Title, String Message){
        // Marked open before the dialog is built so a QR read that resumes this fragment can fill
        // the number.
        alertDialogTransferirActivado = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (Title != null){
            builder.setTitle(Title);
        }
        if (Message != null){
            builder.setMessage(Message);
        }
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_transferir_saldo, null);
        builder.setView(v);
        // Back and outside touches do not close this dialog, so every one of its three buttons
        // clears alertDialogTransferirActivado.
        builder.setCancelable(false);

        // Rebinds the static views to this new layout, replacing those of any earlier transfer
        // dialog.
        eTNumeroTransferir = (EditText)v.findViewById(R.id.eTNumeroTransferri);
        iVLeerCodigoQRTransferir = (ImageView)v.findViewById(R.id.iVLeerCodigoQRTransferir);
        iVSeleccionarContactoTransferir = (ImageView)v.findViewById(R.id.iVSeleccionarContactoTransferir);
        tVNombreContactoTransferir = (TextView)v.findViewById(R.id.tVNombreContactoTransferir);
        final EditText eTCantidad = (EditText)v.findViewById(R.id.eTCantidadTransferir);
        final EditText eTClave = (EditText)v.findViewById(R.id.eTClaveTransferir);
        final TextView tVNotaTransferenciaConCentavos = (TextView)v.findViewById(R.id.tVNotaTransferenciaConCentavos);
        CheckBox cBTransferenciaConCentavos = (CheckBox)v.findViewById(R.id.cBTrasnferenciaConCentavos);

        eTNumeroTransferir.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSeq, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSeq, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This local shadows the field of the same name, so the field is not written here.
                String nombreContacto = getNombreContactoPorNumero(getContext(), eTNumeroTransferir.getText().toString());
                if (nombreContacto != null){
                    tVNombreContactoTransferir.setText("Contacto: " + nombreContacto);
                }else {
                    tVNombreContactoTransferir.setText("Contacto: Desconocido");
                }
            }
        });

        iVLeerCodigoQRTransferir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The reader is started without a result; its number comes back through shared
                // preferences and is applied in onResume.
                Intent abrirActivityLectorQR = new Intent(getContext(), LectorQRActivity.class);
                abrirActivityLectorQR.putExtra("TipoDeLecturaQR", "NumeroTelefonico");
                startActivity(abrirActivityLectorQR);
            }
        });

        iVSeleccionarContactoTransferir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tags this fragment as the requester before the picker starts.
                Inicio.TipoDeSeleccion = "SaldoFragment";
                Intent contactPickerIntent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                // Started on the activity, so the picked contact is delivered to the activity's
                // onActivityResult, not this fragment's.
                getActivity().startActivityForResult(contactPickerIntent, PICK_CONTACT_REQUEST);
            }
        });

        // Reset before the listener is attached, so no callback fires and each new dialog starts
        // in the with-amount mode with the field in step.
        cBTransferenciaConCentavos.setChecked(false);
        TransferenciaConCentavos = false;
        cBTransferenciaConCentavos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    TransferenciaConCentavos = true;
                    eTCantidad.setVisibility(View.GONE);
                    tVNotaTransferenciaConCentavos.setVisibility(View.VISIBLE);
                } else {
                    TransferenciaConCentavos = false;
                    eTCantidad.setVisibility(View.VISIBLE);
                    tVNotaTransferenciaConCentavos.setVisibility(View.GONE);
                }
            }
        });

        builder.setNeutralButton("Cambiar Clave", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Leaving for the change-password dialog closes this one; that dialog reopens the
                // transfer dialog on success or cancel.
                alertDialogTransferirActivado = false;
                showAlertDialogCambiarClave("Cambiar Clave", "Digite todos los datos necesarios.");
            }
        });

        builder.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Cleared first because every path below either dials or opens a new transfer
                // dialog that sets it again.
                alertDialogTransferirActivado = false;
                if (!TransferenciaConCentavos){
                    Numero = eTNumeroTransferir.getText().toString();
                    Cantidad = eTCantidad.getText().toString();
                    Clave = eTClave.getText().toString();
                    // All three fields must be non-empty; otherwise a fresh dialog is shown and
                    // the typed values are lost because a new layout is inflated.
                    if (!Numero.isEmpty() && !Cantidad.isEmpty() && !Clave.isEmpty()){
                        RealizarLlamadaCodigoUSSD("Transferir");
                    } else {
                        Toast.makeText(getContext(),"Por favor complete todos los campos para la transferencia.",Toast.LENGTH_SHORT).show();
                        showAlertDialogTransferir("Transferir", "Complete todos los campos para la transferencia.");
                    }
                } else {
                    Numero = eTNumeroTransferir.getText().toString();
                    Clave = eTClave.getText().toString();
                    // The amount is not required in this mode since the code omits it.
                    if (!Numero.isEmpty() && !Clave.isEmpty()){
                        RealizarLlamadaCodigoUSSD("TransferirConCentavos");
                    } else {
                        Toast.makeText(getContext(),"Por favor complete todos los campos para la transferencia.",Toast.LENGTH_SHORT).show();
                        showAlertDialogTransferir("Transferir", "Complete todos los campos para la transferencia.");
                    }
                }
            }
        });
        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                alertDialogTransferirActivado = false;
                dialogInterface.cancel();
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * Callers must fill the fields the chosen code needs (CodigoDeRecarga, Numero, Clave,
     * Cantidad, ClaveActual, NuevaClave or cantidadIncrementarAdelantaSaldo) before calling,
     * because the string is built from them here or later in the permission callback.
     */
    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigoIntroducido) {

        TipoDeCodigo = TipoDeCodigoIntroducido;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // From M on, the permission is requested on every call, even when already granted; the
            // dial itself happens in onRequestPermissionsResult under PHONE_CALL_CODE.
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);
        }else {
            // Two-step mapping, name to index and index to code, repeated in
            // onRequestPermissionsResult; any new operation must be added to both copies.
            int opcionUSSDSeleccionada = -1;
            switch (TipoDeCodigo){
                case "Saldo":
                    opcionUSSDSeleccionada = 0;                 //Celular; ConsultarSaldo
                    break;
                case "Bono":
                    opcionUSSDSeleccionada = 1;                 //Celular; ConsultarBono
                    break;
                case "Recargar":
                    opcionUSSDSeleccionada = 2;                 //Celular; Recargar
                    break;
                case "Transferir":
                    opcionUSSDSeleccionada = 3;                 //Celular; Transferencia con cantidad
                    break;
                case "TransferirConCentavos":
                    opcionUSSDSeleccionada = 4;                 //Celular; Transferencia con centavos, sin cantidad
                    break;
                case "Cambiar Clave":
                    opcionUSSDSeleccionada = 5;                 //Celular; CambiarClave
                    break;
                case "AdelantaSaldoSinCantidad":
                    opcionUSSDSeleccionada = 6;                 //Celular; AdelantaSaldoSinCantidad
                    break;
                case "AdelantaSaldoConCantidad":
                    opcionUSSDSeleccionada = 7;                 //Celular; AdelantaSaldoConCantidad
                    break;
                case "ConsultarEstadoAdelantaSaldo":
                    opcionUSSDSeleccionada = 8;                 //Celular; ConsultarEstadoAdelantaSaldo
                    break;
            }

            switch (opcionUSSDSeleccionada){
                case 0:                                         //Celular; ConsultarSaldo
                    OlderVersions(CodigosUSSD.ConsultarSaldo);
                    break;
                case 1:                                         //Celular; ConsultarBono
                    OlderVersions(CodigosUSSD.ConsultarBono);
                    break;
                case 2:                                         //Celular; Recargar
                    // Pieces are joined as prefix + value + encodeHash; the recharge code is
                    // appended without a separator.
                    OlderVersions(CodigosUSSD.RecargarSaldo + CodigoDeRecarga + CodigosUSSD.encodeHash);
                    break;
                case 3:                                         //Celular; Transferencia con cantidad
                    // Number, password and amount are joined with "*" in that order; e.g. Numero
                    // "A", Clave "B", Cantidad "10" yields TransferirSaldo + "A*B*10" +
                    // encodeHash.
                    OlderVersions(CodigosUSSD.TransferirSaldo + Numero + "*" + Clave + "*" + Cantidad + CodigosUSSD.encodeHash);
                    break;
                case 4:                                         //Celular; Transferencia con centavos, sin cantidad
                    OlderVersions(CodigosUSSD.TransferirSaldo + Numero + "*" + Clave + CodigosUSSD.encodeHash);
                    break;
                case 5:                                         //Celular; CambiarClave
                    OlderVersions(CodigosUSSD.CambiarClaveTransferir + ClaveActual + "*" + NuevaClave + CodigosUSSD.encodeHash);
                    break;
                case 6:                                         //Celular; AdelantaSaldoSinCantidad
                    OlderVersions(CodigosUSSD.AdelantaSaldo + CodigosUSSD.encodeHash);
                    break;
                case 7:                                         //Celular; AdelantaSaldoConCantidad
                    // The chosen amount, "1" or "2", follows a "*" after the advance prefix.
                    OlderVersions(CodigosUSSD.AdelantaSaldo + "*" + cantidadIncrementarAdelantaSaldo + CodigosUSSD.encodeHash);
                    break;
                case 8:                                         //Celular; ConsultarEstadoAdelantaSaldo
                    OlderVersions(CodigosUSSD.ConsultarEstadoAdelantaSaldo);
                    break;
            }
        }
    }

    /**
     * Uses checkCallingOrSelfPermission on the context; the pre-M dial path and the pre-M transfer
     * check both depend on it.
     */
    private boolean CheckPermission(String Permission){
        int result = getContext().checkCallingOrSelfPermission(Permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Dial path for pre-M devices: the tel: URI is started only when CALL_PHONE is held, otherwise
     * a denial toast is shown.
     */
    private void OlderVersions(String NumeroParaMarcar) {
        Intent intentCall = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+NumeroParaMarcar));
        if (CheckPermission(Manifest.permission.CALL_PHONE)){
            startActivity(intentCall);
        } else {
            Toast.makeText(getContext(),"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Dial path used after a runtime grant; unlike OlderVersions it silently does nothing when the
     * permission is missing.
     */
    private void NewerVersions(String NumeroParaMarcar){
        Intent intentCall = new Intent(Intent.ACTION_CALL,Uri.parse("tel:"+NumeroParaMarcar));
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intentCall);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume, including the return from the QR reader activity.
        preferences = getContext().getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
        Boolean estadoDelQRLeido = preferences.getBoolean("CodigoQRLeido", false);
        String NumeroTelefonicoCodigoQR = preferences.getString("NumeroTelefonicoCodigoQR","");

        // A stored QR number is ignored unless the transfer dialog is open, and it is then left in
        // preferences.
        if(alertDialogTransferirActivado){
            if (estadoDelQRLeido){
                // Both setText calls trigger the TextWatcher, so the contact label is refreshed
                // for the new number.
                eTNumeroTransferir.setText("");
                eTNumeroTransferir.setText(NumeroTelefonicoCodigoQR);
                editor = preferences.edit();
                // Clearing the number and the flag consumes the read, so the next resume does not
                // apply it again; commit writes synchronously.
                editor.putString("NumeroTelefonicoCodigoQR", "");
                editor.putBoolean("CodigoQRLeido",false);
                editor.commit();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case CodigosUSSD.READ_CONTACTS_CODE:
                // The request asked for READ_CONTACTS then CAMERA, and the code reads the results
                // in that order.
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                String permission1 = permissions[0];
                String permission2 = permissions[1];
                int result1 = grantResults[0];
                int result2 = grantResults[1];
                // The names are checked so a reordered result is ignored; both grants are needed
                // to open the transfer dialog.
                if (permission1.equals(Manifest.permission.READ_CONTACTS) && permission2.equals(Manifest.permission.CAMERA)){
                    if (result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED){
                        showAlertDialogTransferir("Transferir", "Digite todos los datos necesarios para el envio.");
                    } else {
                        Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case CodigosUSSD.PHONE_CALL_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                // Only one permission was requested, so index 0 carries its result.
                String permission = permissions[0];
                int result = grantResults[0];

                if (permission.equals(Manifest.permission.CALL_PHONE)){
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        int opcionUSSDSeleccionada = -1;
                        // TipoDeCodigo was stored before the request; this block mirrors the pre-M
                        // mapping in RealizarLlamadaCodigoUSSD and must stay in sync with it.
                        switch (TipoDeCodigo){
                            case "Saldo":
                                opcionUSSDSeleccionada = 0;                 //Celular; ConsultarSaldo
                                break;
                            case "Bono":
                                opcionUSSDSeleccionada = 1;                 //Celular; ConsultarBono
                                break;
                            case "Recargar":
                                opcionUSSDSeleccionada = 2;                 //Celular; Recargar
                                break;
                            case "Transferir":
                                opcionUSSDSeleccionada = 3;                 //Celular; Transferencia con cantidad
                                break;
                            case "TransferirConCentavos":
                                opcionUSSDSeleccionada = 4;                 //Celular; Transferencia con centavos, sin cantidad
                                break;
                            case "Cambiar Clave":
                                opcionUSSDSeleccionada = 5;                 //Celular; CambiarClave
                                break;
                            case "AdelantaSaldoSinCantidad":
                                opcionUSSDSeleccionada = 6;                 //Celular; AdelantaSaldoSinCantidad
                                break;
                            case "AdelantaSaldoConCantidad":
                                opcionUSSDSeleccionada = 7;                 //Celular; AdelantaSaldoConCantidad
                                break;
                            case "ConsultarEstadoAdelantaSaldo":
                                opcionUSSDSeleccionada = 8;                 //Celular; ConsultarEstadoAdelantaSaldo
                                break;
                        }

                        switch (opcionUSSDSeleccionada){
                            case 0:                                         //Celular; ConsultarSaldo
                                NewerVersions(CodigosUSSD.ConsultarSaldo);
                                break;
                            case 1:                                         //Celular; ConsultarBono
                                NewerVersions(CodigosUSSD.ConsultarBono);
                                break;
                            case 2:                                         //Celular; Recargar
                                NewerVersions(CodigosUSSD.RecargarSaldo + CodigoDeRecarga + CodigosUSSD.encodeHash);
                                break;
                            case 3:                                         //Celular; Transferencia con cantidad
                                NewerVersions(CodigosUSSD.TransferirSaldo + Numero + "*" + Clave + "*" + Cantidad + CodigosUSSD.encodeHash);
                                break;
                            case 4:                                         //Celular; Transferencia con centavos, sin cantidad
                                NewerVersions(CodigosUSSD.TransferirSaldo + Numero + "*" + Clave + CodigosUSSD.encodeHash);
                                break;
                            case 5:                                         //Celular; CambiarClave
                                NewerVersions(CodigosUSSD.CambiarClaveTransferir + ClaveActual + "*" + NuevaClave + CodigosUSSD.encodeHash);
                                break;
                            case 6:                                         //Celular; AdelantaSaldoSinCantidad
                                NewerVersions(CodigosUSSD.AdelantaSaldo + CodigosUSSD.encodeHash);
                                break;
                            case 7:                                         //Celular; AdelantaSaldoConCantidad
                                NewerVersions(CodigosUSSD.AdelantaSaldo + "*" + cantidadIncrementarAdelantaSaldo + CodigosUSSD.encodeHash);
                                break;
                            case 8:                                         //Celular; ConsultarEstadoAdelantaSaldo
                                NewerVersions(CodigosUSSD.ConsultarEstadoAdelantaSaldo);
                                break;
                        }
                    } else {
                        Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Request codes not issued by this fragment go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void showAlertDialogCambiarClave(String Title, String Message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        if (Title != null){
            builder.setTitle(Title);
        }
        if (Message != null){
            builder.setMessage(Message);
        }
        View v = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cambiar_clave_transferencia, null);
        builder.setView(v);
        final EditText eTClaveActual = (EditText)v.findViewById(R.id.eTClaveActual);
        final EditText eTNuevaClave = (EditText)v.findViewById(R.id.eTNuevaClave);
        final EditText eTRepetirClave = (EditText)v.findViewById(R.id.eTRepetirClave);
        // Opening the dialog changes nothing; the new password only reaches the network through
        // the dial this button starts.
        builder.setPositiveButton("Cambiar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                ClaveActual = eTClaveActual.getText().toString();
                NuevaClave = eTNuevaClave.getText().toString();
                RepetirClave = eTRepetirClave.getText().toString();
                // All three fields must be filled and the two new entries equal; each failure
                // shows a toast and a fresh dialog with empty fields.
                if (!ClaveActual.isEmpty() && !NuevaClave.isEmpty() && !RepetirClave.isEmpty()){
                    if (NuevaClave.equals(RepetirClave)){
                        // The change-password dial is requested first, then the transfer dialog
                        // reopens; on M and later the dial itself runs later, in the permission
                        // callback.
                        RealizarLlamadaCodigoUSSD("Cambiar Clave");
                        showAlertDialogTransferir("Transferir", "Complete todos los campos para la transferencia.");
                    }else{
                        Toast.makeText(getContext(),"Repita correctamente la nueva clave.", Toast.LENGTH_SHORT).show();
                        showAlertDialogCambiarClave("Cambiar Clave", "Digite todos los datos necesarios.");
                    }
                }else{
                    Toast.makeText(getContext(),"Por favor complete todos los campos.",Toast.LENGTH_SHORT).show();
                    showAlertDialogCambiarClave("Cambiar Clave", "Digite todos los datos necesarios.");
                }
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
                // Cancelling returns the user to a new, empty transfer dialog instead of the list.
                showAlertDialogTransferir("Transferir", "Complete todos los campos para la transferencia.");
            }
        });
        AlertDialog ad = builder.create();
        ad.show();
    }

    /**
     * This returns the DISPLAY_NAME of the first row whose NUMBER equals phone exactly.
     * Numbers stored with other spacing or a prefix do not match. It returns null when the cursor
     * is null or has no rows, and the cursor is always closed when non-null.
     */
    public static String getNombreContactoPorNumero(Context context, String phone)
    {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[] {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,ContactsContract.CommonDataKinds.Phone.NUMBER};
        // The number is bound through the "?" placeholder instead of being joined into the
        // selection text.
        String selclause = ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?";
        String[] selargs = { phone };
        Cursor cursor = context.getContentResolver().query(uri, projection, selclause, selargs, null);
        String contactName = null;
        if (cursor != null)
        {

            if (cursor.moveToFirst())
            {
                // The column index is looked up by name, and DISPLAY_NAME is in the projection, so
                // it resolves to a valid index.
                contactName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            }
            cursor.close();
        }
        return contactName ;
    }
}
