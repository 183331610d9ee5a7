package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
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

//Esta clase es un intermediario para el listaAdapter que muestra las diferentes opciones para el menú de la parte de internet
//solicita los permisos necesarios para estar apto para la ejecución en cualquier versión de android

public class InternetFragment extends Fragment {
    //Declaración de variables

    private ListView lVDatos; //Declaración del listView
    /**
     * The three collections are parallel. The adapter reads entry i of each one for row i, so they
     * must keep the same length and order.
     */
    private List<String> opcionesDatos; //Lista para el nombre de las opciones del menú datos
    private List<String> descripcionesDatos; //Lista para la descripción de las opciones del menú datos
    private int[] iconosDatos; //Lista para el icono de las opciones del menú datos
    /**
     * Holds the chosen option while the runtime permission request is pending.
     * onRequestPermissionsResult reads it to know what to dial, and only the last choice is kept.
     */
    public String TipoDeCodigo=""; //Variable que almacena temporalmente el código ó la opción seleccionada


    public InternetFragment() {
        // Constructor por defecto vacío requerido
    }

    @Override
    //Se ejecuta apenas se crea o cierra o vuelve la vista
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Se "infla" la vista correspondiente a este fragmento
        final View v = inflater.inflate(R.layout.fragment_internet, container, false);//LLama al fragment internet
        // This sets the orientation on the host activity, so it stays in effect for that activity,
        // not just this fragment.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);//Activa esta vista en cualquier orientación del dispositivo

        //Declaración con referencia al listview del layout del fragment
        lVDatos = (ListView) v.findViewById(R.id.lVDatos);

        //Llenado de opciones del menú
        opcionesDatos = new ArrayList<>();
        // These labels are also the keys of the switch statements below and in
        // RealizarLlamadaCodigoUSSD. If one is renamed without its matching case, tapping it does
        // nothing.
        opcionesDatos.add("Saldo");
        opcionesDatos.add("Bono");
        opcionesDatos.add("Compatibilidad con Internet");
        opcionesDatos.add("Tarifa por Consumo");
        opcionesDatos.add("Bolsa Correo");
        opcionesDatos.add("Paquete 600 MB");
        opcionesDatos.add("Paquete 1 GB");
        opcionesDatos.add("Paquete 2.5 GB");
        opcionesDatos.add("Paquete 4 GB");

        //Llenado de descripciones del menú
        descripcionesDatos = new ArrayList<>();
        descripcionesDatos.add("Consulta los MB disponibles.");
        descripcionesDatos.add("Consulta los MB nacionales disponibles.");
        descripcionesDatos.add("Compruebe su compatibilidad con los servicios de Internet.");
        descripcionesDatos.add("Consumo de saldo directo.");
        descripcionesDatos.add("Compra un paquete para uso exclusivo del correo nauta.");
        descripcionesDatos.add("Compra un paquete de 600 MB");
        descripcionesDatos.add("Compra un paquete de 1 GB");
        descripcionesDatos.add("Compra un paquete de 2.5 GB");
        descripcionesDatos.add("Compra un paqute de 4 GB");

        //Llenado de iconos del menú
        iconosDatos = new int[9];
        // Sized 9 to match the nine options. Rows 5 to 8 reuse the same package icon.
        iconosDatos[0] = R.drawable.ic_saldo_datos;
        iconosDatos[1] = R.drawable.ic_card_giftcard_bono;
        iconosDatos[2] = R.drawable.ic_compatible_internet_datos;
        iconosDatos[3] = R.drawable.ic_action_pie_chart_tarifa_consumo;
        iconosDatos[4] = R.drawable.ic_bolsa_correo;
        iconosDatos[5] = R.drawable.ic_paquetes_internet_datos;
        iconosDatos[6] = R.drawable.ic_paquetes_internet_datos;
        iconosDatos[7] = R.drawable.ic_paquetes_internet_datos;
        iconosDatos[8] = R.drawable.ic_paquetes_internet_datos;

        //Declaración del adapter
        DatosAdapter datosAdapter = new DatosAdapter(getContext(), R.layout.list_item_opciones_de_los_menus, opcionesDatos, descripcionesDatos, iconosDatos);
        //Relación del listview con el adapter
        lVDatos.setAdapter(datosAdapter);

        //Clase para escuchar a los click del listView
        lVDatos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            //Se ejecuta cuando haces click
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                //Devuelve la opción pulsada en la lista
                String opcionSeleccionada = opcionesDatos.get(position);

                        // Balance, bonus and compatibility queries dial at once. The paid options
                        // first show a confirmation dialog, and its buttons decide what gets
                        // dialed.
                        switch (opcionSeleccionada) {
                    case "Saldo":
                            RealizarLlamadaCodigoUSSD("Saldo");
                            break;

                    case "Bono":
                            RealizarLlamadaCodigoUSSD("Bono");
                            break;

                    case "Compatibilidad con Internet":
                            RealizarLlamadaCodigoUSSD("Compatibilidad con Internet");
                            break;
                          //Se muestra un cuadro de diálogo con la función en el caso de tarifa por consumo que contiene 3 botones
                    case "Tarifa por Consumo": showAlertDialog("Tarifa por Consumo", "Podrá acceder a internet " +
                                "mediante el descuento directo de su saldo principal. Costo: 1MB = $0.10 navegación " +
                            "internacional y 1MB = $0.002 navegación nacional.", "Tarifa por Consumo"); break;
                    //Se muestra un cuadro de diálogo con la función en el caso de bolsa correo que contiene 2 botones
                    case "Bolsa Correo": showAlertDialog("Bolsa Correo", "Adquirirá un paquete de 50MB " +
                            "solamente para correos nauta por un valor de $1.0, vigencia 30 días.", "Bolsa Correo"); break;

                    //Se muestra un cuadro de diálogo con la función en el caso de los paquetes que contiene 2 botones
                    case "Paquete 600 MB": showAlertDialog("Paquete 600 MB", "Adquirirá un paquete " +
                            "600MB para servicios de internet por un valor de $7.0, vigencia 30 días.", "Paquete 600 MB"); break;
                    //Se muestra un cuadro de diálogo con la función en el caso de los paquetes que contiene 2 botones
                    case "Paquete 1 GB": showAlertDialog("Paquete 1 GB", "Adquirirá un paquete " +
                            "1GB para servicios de internet por un valor de $10.0, vigencia 30 días.", "Paquete 1 GB"); break;
                    //Se muestra un cuadro de diálogo con la función en el caso de los paquetes que contiene 2 botones
                    case "Paquete 2.5 GB": showAlertDialog("Paquete 2.5 GB", "Adquirirá un paquete " +
                            "2.5GB para servicios de internet por un valor de $20.0, vigencia 30 días.", "Paquete 2.5 GB"); break;
                    //Se muestra un cuadro de diálogo con la función en el caso de los paquetes que contiene 2 botones
                    case "Paquete 4 GB": showAlertDialog("Paquete 4 GB", "Adquirirá un paquete " +
                            "4GB para servicios de internet por un valor de $30.0, vigencia 30 días.", "Paquete 4 GB"); break;
                }
            }
        });


        return v ;
    }

    //Método encargado de crear el cuadro de diálogo según el tipo de plan
    private void showAlertDialog(String Title, String Message, final String TipoDePlan){
        //Declaración del builder
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        //Valida si viene con algún valor el título para ser asignado
        if (Title != null) builder.setTitle(Title);
        //Valida si viene con algún valor el mensaje para ser asignado
        if (Message != null) builder.setMessage(Message);

        //Relación del builder con el Layout del cuadro de diálogo
        View viewInflated = LayoutInflater.from(getContext()).inflate(R.layout.dialog_planes_datos, null);
        //Declaración con relación a  un listener del botón aceptar
        builder.setView(viewInflated);
        // For "Tarifa por Consumo" this listener is replaced below, because a later
        // setPositiveButton call overrides this one. That option has no case here anyway.
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                    //Se indica dado al valor que viene en TipoDePlan ejecutar la función RealizarLlamadaCodigoUSSD con el valor
                    //correspondiente
                switch (TipoDePlan){
                case "Bolsa Correo": RealizarLlamadaCodigoUSSD("Bolsa Correo"); break;
                case "Paquete 600 MB": RealizarLlamadaCodigoUSSD("Paquete 600 MB"); break;
                case "Paquete 1 GB": RealizarLlamadaCodigoUSSD("Paquete 1 GB"); break;
                case "Paquete 2.5 GB": RealizarLlamadaCodigoUSSD("Paquete 2.5 GB"); break;
                case "Paquete 4 GB": RealizarLlamadaCodigoUSSD("Paquete 4 GB"); break;
            }
        }
        });

        //Validación para usar 3 botones en caso de que sea tarifa por consumo o solo dos, aceptar y cancelar
        switch (TipoDePlan) {
            // Only this option gets three buttons: enable, disable and back.
            case "Tarifa por Consumo":
                //Se agrega botón negativo teniendo función para pasar un valor a la función RealizarLlamadaCodigoUSSD()
                //y cancelar el diálogo cuando se toca así mismo
                builder.setNegativeButton("Deshabilitar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // This string must match the case label in RealizarLlamadaCodigoUSSD and
                        // in onRequestPermissionsResult character for character, or nothing is
                        // dialed.
                        RealizarLlamadaCodigoUSSD("Desabilitar Tarifa por Consumo");
                        dialog.cancel();
                    }
                });

                //Se agrega botón neutral teniendo función para cancelar el diálogo cuando se toca así mismo
                builder.setNeutralButton("Atrás", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

                //Se agrega botón positivo teniendo función para pasar un valor a la función RealizarLlamadaCodigoUSSD()
                builder.setPositiveButton("Habilitar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        RealizarLlamadaCodigoUSSD("Habilitar Tarifa por Consumo");
                    }
                });
                break;
            default:
                //Se agrega botón negativo teniendo función para cancelar el diálogo cuando se toca así mismo
                builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                break;
        }
        //Creación y ejecución del diálogo
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    //Determina cual protocolo usar de ejecución dependiendo del tipo pasado del dialogó o el tipo pasado desde el select
    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigoIntroducido) {
        // Stored first because on API 23 and up the dial happens later, in
        // onRequestPermissionsResult, which only sees this field. On those versions the permission
        // is requested on every tap, even when already granted, and request code 100 must match
        // the case handled there.
        TipoDeCodigo=TipoDeCodigoIntroducido;//Asigna el tipo introducido al código temporal
        //Comprobación de versión
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            //Solicitud de permiso
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);//Request dinámico
        } else {
            //Valida sobre el contenido pasado para realizar la acción correspondiente y enviar el parámetro correcto a las funciones OlderVersions ó NewerVersions
            switch (TipoDeCodigo) {
                // Below API 23 permissions are granted at install time, so the code is dialed
                // directly. An option that matches no case does nothing.
                case "Saldo": OlderVersions(CodigosUSSD.SaldoDatos); break;
                case "Bono": OlderVersions(CodigosUSSD.BonoDatos); break;
                case "Compatibilidad con Internet": OlderVersions(CodigosUSSD.EstadoInternet); break;
                case "Habilitar Tarifa por Consumo": OlderVersions(CodigosUSSD.ActivarTarifaPorConsumo); break;
                case "Desabilitar Tarifa por Consumo": OlderVersions(CodigosUSSD.DesactivarTarifaPorConsumo); break;
                case "Bolsa Correo": OlderVersions(CodigosUSSD.BolsaCorreo); break;
                case "Paquete 600 MB": OlderVersions(CodigosUSSD.ActivarPlan600mb); break;
                case "Paquete 1 GB": OlderVersions(CodigosUSSD.ActivarPlan1gb); break;
                case "Paquete 2.5 GB": OlderVersions(CodigosUSSD.ActivarPlan25gb); break;
                case "Paquete 4 GB": OlderVersions(CodigosUSSD.ActivarPlan4gb); break;
            }
        }
    }

    //Función para conocer si tenemos concedido el permiso indicado
    private boolean CheckPermission(String Permission){
        // Only PERMISSION_GRANTED counts as granted; any other result is treated as denied.
        int result = getContext().checkCallingOrSelfPermission(Permission);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    //Función qué pasa a marcar el código USSD para las versiones inferiores de Android
    private void OlderVersions(String ussdCode){
        //Creación y asignación del CALL_INTENT al Intent para marcar el código
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ussdCode));

        //Comprobación del permiso
        if(CheckPermission(Manifest.permission.CALL_PHONE)){
            // ACTION_CALL places the call without the dialer confirmation step and needs
            // CALL_PHONE, hence the check. Without the permission a toast is shown instead.
            startActivity(intentCall);//Inicio del marcado
        } else {
            //Se manda un mensaje si no se tienen los permisos necesarios
            Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
        }
    }

    //Función qué pasa a marcar el código USSD para las versiones superiores de Android
    private void NewerVersions(String NumeroParaMarcar){
        //Creación y asignación del CALL_INTENT al Intent para marcar el código
        Intent intentLlamada = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + NumeroParaMarcar));
        //Comprobación del permiso
        if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
        // Unlike OlderVersions, a missing permission here ends silently with no message.
        startActivity(intentLlamada);//Inicio del marcado
        }
    }


    /**
     * Receives the answer to the request made in RealizarLlamadaCodigoUSSD. Only request code 100
     * is handled here.
     */
    @Override
    //Recibe una respuesta de que se aceptaron o no los permisos necesarios
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        //Switch que evalúa sobre el RequestCode
        switch (requestCode) {
            //En el caso del request de marcar un numero
            case CodigosUSSD.PHONE_CALL_CODE:
                //Si la solicitud fue interrumpida no llegan resultados
                if (permissions.length == 0 || grantResults.length == 0) {
                    // Both arrays are empty when the request was interrupted, so no index is read.
                    break;
                }
                //Asigna el valor de permiso pedido
                String permission = permissions[0];
                //Asigna el valor sobre el resultado pedido
                int results = grantResults[0];
                //Valida la operación pedida
                if (permission.equals(Manifest.permission.CALL_PHONE)) {
                    //Valida si se concedió el permiso y si es así lo ejecuta
                    if (results == PackageManager.PERMISSION_GRANTED) {
                        //Valida sobre el contenido pasado para realizar la acción correspondiente y enviar el parámetro correcto a las funciones OlderVersions ó NewerVersions
                        switch (TipoDeCodigo) {
                            // Dispatches on the option saved in TipoDeCodigo before the request.
                            // These labels must stay the same as in the older-versions switch.
                            case "Saldo": NewerVersions(CodigosUSSD.SaldoDatos); break;
                            case "Bono": NewerVersions(CodigosUSSD.BonoDatos); break;
                            case "Compatibilidad con Internet": NewerVersions(CodigosUSSD.EstadoInternet); break;
                            case "Habilitar Tarifa por Consumo": NewerVersions(CodigosUSSD.ActivarTarifaPorConsumo); break;
                            case "Desabilitar Tarifa por Consumo": NewerVersions(CodigosUSSD.DesactivarTarifaPorConsumo); break;
                            case "Bolsa Correo": NewerVersions(CodigosUSSD.BolsaCorreo); break;
                            case "Paquete 600 MB": NewerVersions(CodigosUSSD.ActivarPlan600mb); break;
                            case "Paquete 1 GB": NewerVersions(CodigosUSSD.ActivarPlan1gb); break;
                            case "Paquete 2.5 GB": NewerVersions(CodigosUSSD.ActivarPlan25gb); break;
                            case "Paquete 4 GB": NewerVersions(CodigosUSSD.ActivarPlan4gb); break;
                        }
                    }
                    else{
                        //Muestra un mensaje de que se denegó accededer al permiso
                        Toast.makeText(getContext(), "Usted ha denegado el acceso.", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default:
                // Other request codes go to the base Fragment handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
