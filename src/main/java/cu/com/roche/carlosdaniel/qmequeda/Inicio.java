/*
 * Runs the app's main screen. A navigation drawer swaps section fragments into one container and
 * remembers the choice, while dialogs collect phone numbers, amounts and keys and turn them into
 * codes dialled through ACTION_CALL tel: intents. Every dial goes through
 * RealizarLlamadaCodigoUSSD: below Android M it dials at once, and from M on it asks for
 * CALL_PHONE and onRequestPermissionsResult rebuilds the same code from the TipoDeCodigo field and
 * the input fields, so those fields must be set before the request. Contact picks return through
 * onActivityResult and renderContact, steered by the static TipoDeSeleccion. QR reads return
 * through the "Preferencias" store, which onResume checks against the open-dialog flags, and a
 * signal listener registered in onCreate and removed in onDestroy raises an out-of-coverage
 * notification.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.Manifest;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;

/**
 * Implements the drawer's item listener itself, so onNavigationItemSelected receives every drawer
 * tap once onCreate registers this activity on the NavigationView.
 */
public class Inicio extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    //Variables miembro
    public String TipoDeCodigo = "";
    public String TipoDePlan = "";
    /**
     * Shared by the donation and transfer dialogs, set by their checkboxes and cleared when either
     * opens. When true, the amount is left out of the dialled code.
     */
    private Boolean TransferenciaConCentavos = false;
    /**
     * Each of these three flags is true only while its dialog is open. onResume checks them in
     * order (transfer, calls, QR) to decide where a QR read that came back through preferences is
     * written.
     */
    private Boolean alertDialogTransferirActivado = false;
    private Boolean alertDialogLlamadasActivo = false;
    private Boolean alertDialogCodigoQRActivo = false;
    /**
     * Static so that section fragments can set it before launching a contact pick. renderContact
     * compares it with "LlamadasFragment", "SaldoFragment", "Llamada" and "CodigoQR", and any
     * other value, empty included, fills the transfer dialog.
     */
    public static String TipoDeSeleccion = "";
    /**
     * Names the dialog to open after the contacts-and-camera permission request returns. It is
     * read in the READ_CONTACTS_CODE branch of onRequestPermissionsResult, and a value outside its
     * three cases opens nothing.
     */
    public static String TipoDePermisos = "";
    /**
     * Number, amount and key of a transfer, copied from the dialog when Enviar is pressed. They
     * outlive the dialog, so the permission callback can still build the code after the dialog has
     * closed.
     */
    private String Numero = "";
    private String Cantidad = "";
    private String Clave = "";
    /**
     * Current key, new key and its repeat from the change-key dialog. Only ClaveActual and
     * NuevaClave go into the dialled code; RepetirClave is used only for the equality check.
     */
    private String ClaveActual = "";
    private String NuevaClave = "";
    private String RepetirClave = "";

    private String[] cadenaCondiciones;

    /**
     * Both are opened on the "Preferencias" file in onCreate before anything else reads them.
     * onResume reassigns both, and the signal listener reads preferences too, so the listener
     * relies on onCreate having run.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    /**
     * Kept as a field so onDestroy can unregister the same listener instance that onCreate
     * registered.
     */
    private TelephonyManager telephonyManager;

    private coberturaMiLinea psListener;

    //Variables para el seleccionar contacto
    int PICK_CONTACT_REQUEST;
    /**
     * Compared against the picker result. PICK_CONTACT_REQUEST is never assigned, so every
     * contact pick uses request code 0.
     */
    int seObtuvoContacto = RESULT_OK;
    Uri contactUri;
    /**
     * Filled by renderContact from the picked contact; it is null when the contact has no mobile
     * number.
     */
    String numeroContacto;
    String nombreContacto;

    //Variables de la aplicación
    public static FloatingActionButton fab;
    /**
     * Static and replaced each time a transfer dialog is built, so it always refers to the field
     * of the most recent dialog. SaldoFragment has a field with the same name that renderContact
     * uses for fragment picks.
     */
    public static EditText eTNumeroTransferir;
    ImageView iVLeerCodigoQRTransferir;
    ImageView iVSeleccionarContactoTransferir;
    TextView tVNombreContactoTransferir;
    /**
     * Static and replaced each time the calls dialog is built. Codes "3" and "4" read its text
     * when dialling, so the calls dialog must have been shown at least once before those codes
     * run.
     */
    public static EditText eTNumeroContactoLlamadas;
    TextView tVNombreContactoLlamadas;
    ImageView iVLeerCodigoQRLlamadas;
    ImageView iVSeleccionarContactoLlamdas;

    //Variables para la donación
    public String CantidadDonar = "";
    public String ClaveDonar = "";

    //Variables del alertDialog del código QR
    LinearLayout lLCodigoQR;
    LinearLayout lLCodigoQRGenerado;
    LinearLayout lLCodigoQRCaptado;
    TextView tVNombreContactoCodigoQR;
    TextView tVNumeroContactoCodigoQR;
    ImageView iVQRCodigoQR;
    String tipoDeAlertDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before the toolbar lookup, and the toolbar must be set as the
        // action bar before setTitle in the section switch below has anything to show the title
        // on.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inicio);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The editor is created once and reused by onNavigationItemSelected and the permission
        // callback; each of those writes calls commit, so changes are saved at once.
        preferences = getSharedPreferences("Preferencias",MODE_PRIVATE);
        editor = preferences.edit();

        // Defaults apply on first run: the Saldo section, a visible floating button and the
        // balance query as its action.
        String seccionActiva = preferences.getString("Seccion Activa","Saldo");
        Boolean botonFlotante = preferences.getBoolean("Boton Flotante",true);
        String servicioBotonFlotante = preferences.getString("Servicio Boton Flotante","Consultar Saldo");

        FragmentManager fragmentManager = getSupportFragmentManager();

        // Restores the section saved by onNavigationItemSelected. The case strings must match what
        // that method writes to "Seccion Activa"; an unmatched value leaves the container empty
        // and the title unchanged.
        switch (seccionActiva){
            case "Saldo":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new SaldoFragment()).commit();
                setTitle("Saldo");
                break;
            case "Datos":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new InternetFragment()).commit();
                setTitle("Datos");
                break;
            case "Llamadas":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new LlamadasFragment()).commit();
                setTitle("Llamadas");
                break;
            case "SMS":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new SMSFragment()).commit();
                setTitle("SMS");
                break;
            case "Voz":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new VozFragment()).commit();
                setTitle("Voz");
                break;
            case "Plan Amigos":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new PlanAmigosFragment()).commit();
                setTitle("Plan Amigos");
                break;
            case "Mi Línea":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new MiLineaFragment()).commit();
                setTitle("Mi Línea");
                break;
            case "UNE":
                fragmentManager.beginTransaction().replace(R.id.contenedor,new UneFragment()).commit();
                setTitle("UNE");
                break;
        }

        fab = (FloatingActionButton) findViewById(R.id.fab);

        // Chooses the icon and click action of the floating button from the "Servicio Boton
        // Flotante" setting. A value matching no case leaves the button with its layout icon and
        // no click listener.
        switch (servicioBotonFlotante) {
            case "Consultar Saldo":
                fab.setImageResource(R.drawable.ic_attach_money_white);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // TipoDeCodigo is assigned before the call because, on Android M and
                        // later, the permission callback reads this field rather than the
                        // argument.
                        TipoDeCodigo = "1";
                        RealizarLlamadaCodigoUSSD("1");
                    }
                });
                break;
            case "Transferir Saldo":
                fab.setImageResource(R.drawable.ic_action_collapse_compatible);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // From M on, runtime permissions are requested every time and the dialog
                       // opens from onRequestPermissionsResult, which reads TipoDePermisos to pick
                       // it. Below M permissions are granted at install, so CheckPermission only
                       // confirms them before opening the dialog directly.
                       if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            TipoDePermisos = "Transferir";
                            //Agregando permiso para acceder a los contactos
                                requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.CAMERA}, CodigosUSSD.READ_CONTACTS_CODE);
                        } else {
                           if (CheckPermission(Manifest.permission.READ_CONTACTS) && CheckPermission(Manifest.permission.CAMERA)) {
                               showAlertDialogTransferir("Transferir", "Digite todos los datos necesarios para el envío.");
                           }else{
                               Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                           }
                       }
                    }
                });
                break;
            case "Llamar Pago Revertido":
                fab.setImageResource(R.drawable.ic_llamadas_asterisco_99);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            TipoDePermisos = "Llamar Pago Revertido";
                            //Agregando permiso para acceder a los contactos
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.CAMERA}, CodigosUSSD.READ_CONTACTS_CODE);
                        } else {
                            if (CheckPermission(Manifest.permission.READ_CONTACTS) && CheckPermission(Manifest.permission.CAMERA)) {
                                // The third argument selects the code in the dialog's Llamar
                                // handler: "Asterisco 99" leads to code "3" and "Número Oculto" to
                                // code "4".
                                showAlertDialogLlamadas("Asterisco 99", "Digite el número a quién desea efectuar la llamada de pago revertido. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.","Asterisco 99");
                            }else{
                                Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case "Llamar Número Oculto":
                fab.setImageResource(R.drawable.ic_numero_oculto_llamadas);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            TipoDePermisos = "Llamar Número Oculto";
                            //Agregando permiso para acceder a los contactos
                            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.CAMERA}, CodigosUSSD.READ_CONTACTS_CODE);
                        } else {
                            if (CheckPermission(Manifest.permission.READ_CONTACTS) && CheckPermission(Manifest.permission.CAMERA)) {
                                showAlertDialogLlamadas("Número Oculto", "Digite el número a quién desea efectuar la llamada con número anónimo. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.","Número Oculto");
                            }else{
                                Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
                break;
            case "Consultar Plan Datos":
                fab.setImageResource(R.drawable.ic_saldo_datos);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TipoDeCodigo = "5";
                        RealizarLlamadaCodigoUSSD("5");
                    }
                });
                break;
            case "Consultar Plan SMS":
                fab.setImageResource(R.drawable.ic_paquete_sms);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TipoDeCodigo = "6";
                        RealizarLlamadaCodigoUSSD("6");
                    }
                });
                break;
            case "Consultar Plan Voz":
                fab.setImageResource(R.drawable.ic_voz_saldo);
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TipoDeCodigo = "7";
                        RealizarLlamadaCodigoUSSD("7");
                    }
                });
                break;
        }

        // Visibility is applied after the switch, so a hidden button still has its listener bound
        // and works if shown later.
        if (botonFlotante){
            fab.setVisibility(View.VISIBLE);
        }else{
            fab.setVisibility(View.GONE);
        }

        // The toggle links the drawer to the toolbar's menu icon; syncState sets the icon to match
        // whether the drawer is open.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //Texto de las condiciones de uso
        cadenaCondiciones = new String[20];
        // The array has room for 20 entries, but only indexes 0 to 12 are filled, and
        // showAlertDialogCondicionesDeUso concatenates exactly those indexes by hand, so a new
        // entry must be added there too. It is filled before the terms dialog below is shown,
        // which reads it.
        cadenaCondiciones[0] = "Q' me queda? está destinada a proporcionarles a todo aquel que la use un sencillo y rápido acceso a la mayoría de los servicios ofrecidos por ETECSA; por lo que reconocemos la importancia de proporcionarles a los usuarios de Q' me queda? una correcta gestión y protección de su información.";
        cadenaCondiciones[1] = "\r\n\r\nEsta política de privacidad explica qué tipo de información recopilamos, usamos, compartimos y la seguridad de la misma.";
        cadenaCondiciones[2] = "\r\n\r\nInformación Recopilada:";
        cadenaCondiciones[3] = "\r\nSe recopila la información que el usuario desee recordar y se usa para futuros accesos cuando este lo pida. Cabe aclarar que dicha información se almacena solamente de manera local y segura en el dispositivo móvil del usuario.";
        cadenaCondiciones[4] = "\r\n\r\nInformación usada:";
        cadenaCondiciones[5] = "\r\nToda la información manejada por esta aplicación es utilizada única y exclusivamente por el usuario.";
        cadenaCondiciones[6] = "\r\n\r\nInformación compartida:";
        cadenaCondiciones[7] = "\r\nSe intercambia la infomación que el usuario desee intercambiar. Solamente intercambiamos información con los servicios de ETECSA; dichos servicios responden a las prestaciones de ETECSA y son solicitados por el usuario mediante Q' me queda?, en resumen esta aplicación solo los solicita por usted; por tanto no nos hacemos responsables por las demoras o el mal funcionamiento de los servicios de esta compañía.";
        cadenaCondiciones[8] = "\r\n\r\nSeguridad de su información:";
        cadenaCondiciones[9] = "\r\nLa información intercambiada con los servicios de ETECSA siempre se realizan de forma segura.";
        cadenaCondiciones[10] = "\r\n\r\nAclaración del desarrollador: No me hago responsable del mal uso de esta aplicación.";
        cadenaCondiciones[11] = "\r\n\r\nContacto:";
        cadenaCondiciones[12] = "\r\nEn caso de que a usted le surja alguna duda en relación a nuestra política de privacidad puede comunicarse con nosotros a través del siguiente correo electrónico: soporte@qmequeda.example";

        // The terms dialog appears on every launch until "Acepto" stores condicionesDeUso as true.
        Boolean condicionesDeUso = preferences.getBoolean("condicionesDeUso",false);
        if (!condicionesDeUso){
            showAlertDialogCondicionesDeUso();
        }

        //Estado de señal mi línea
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

        // getSystemService can return null on devices without telephony; in that case no listener
        // is created, and onDestroy makes the same check before unregistering.
        if(telephonyManager !=null){
            psListener = new coberturaMiLinea();
            // LISTEN_SIGNAL_STRENGTHS makes the system call onSignalStrengthsChanged on the
            // listener whenever the reading changes, for as long as it stays registered.
            telephonyManager.listen(psListener,PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }

    }

    @Override
    protected void onDestroy() {
        // The listener registered in onCreate is released here; a recreated activity registers its own.
        if(telephonyManager !=null){
            telephonyManager.listen(psListener,PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer and leaves the activity only when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    // Creación del menú de opciones de la aplicación
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.inicio, menu);
        return true;
    }

    //Funcionamiento de los items del menu
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //Dependiendo del item seleccionado se ejecuta una acción
        if (id == R.id.action_informacion){
            // The current title names the active section, because both onCreate and
            // onNavigationItemSelected set it to the section name; the information screen receives
            // it as the "tituloSeccion" extra.
            String tituloSeccion = getTitle().toString();
            Intent intent = new Intent(this,InformacionActivity.class);
            intent.putExtra("tituloSeccion",tituloSeccion);
            startActivity(intent);
            return true;
        }else if(id == R.id.action_compartir){
            String textoCompartirApp = "Increíble app para la gestión de los servicios móviles cubanos. Descárgala ya!!! Google PlayStore - https://play.google.com/store/apps/details?id=com.example.qmequeda ó Apklis - https://www.apklis.cu/es/application/com.example.qmequeda/1.1";
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, "Q' me queda?");
            intent.putExtra(Intent.EXTRA_TEXT, textoCompartirApp);
            startActivity(Intent.createChooser(intent, "Compartir Q' me queda?"));
        }else if(id == R.id.action_ajustes){
            Intent intent = new Intent(this, AjustesActivity.class);
            startActivity(intent);
            return true;
        }else if(id == R.id.action_condiciones_de_uso){
            Intent intent = new Intent(this, CondicionesDeUsoActivity.class);
            startActivity(intent);
            return true;
        }else if (id == R.id.action_historial_de_cambios){
            Intent intent = new Intent(this, HistorialDeCambiosActivity.class);
            startActivity(intent);
            return true;
        }else if(id == R.id.action_acerca_de){
            Intent intent = new Intent().setClass(this, AcercaDeActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();
        FragmentManager fragmentManager = getSupportFragmentManager();

        //Anclando en cada item del menú, las acciones a escoger para cada uno.
        if (id == R.id.nav_camera) {
            fragmentManager.beginTransaction().replace(R.id.contenedor,new SaldoFragment()).commit();
            setTitle("Saldo");
            editor.putString("Seccion Activa","Saldo");
            editor.commit();
        } else if (id == R.id.nav_gallery) {
            fragmentManager.beginTransaction().replace(R.id.contenedor,new InternetFragment()).commit();
            setTitle("Datos");
            editor.putString("Seccion Activa","Datos");
            editor.commit();
        } else if (id == R.id.nav_slideshow) {
            fragmentManager.beginTransaction().replace(R.id.contenedor,new LlamadasFragment()).commit();
            setTitle("Llamadas");
            editor.putString("Seccion Activa","Llamadas");
            editor.commit();
        }else if (id == R.id.plan_sms){
            fragmentManager.beginTransaction().replace(R.id.contenedor,new SMSFragment()).commit();
            setTitle("SMS");
            editor.putString("Seccion Activa","SMS");
            editor.commit();
        }else if (id == R.id.plan_voz){
            fragmentManager.beginTransaction().replace(R.id.contenedor,new VozFragment()).commit();
            setTitle("Voz");
            editor.putString("Seccion Activa","Voz");
            editor.commit();
        }else if (id == R.id.plan_amigos){
            fragmentManager.beginTransaction().replace(R.id.contenedor,new PlanAmigosFragment()).commit();
            setTitle("Plan Amigos");
            editor.putString("Seccion Activa","Plan Amigos");
            editor.commit();
        }else if(id == R.id.nav_mi_linea){
            fragmentManager.beginTransaction().replace(R.id.contenedor,new MiLineaFragment()).commit();
            setTitle("Mi Línea");
            editor.putString("Seccion Activa","Mi Línea");
            editor.commit();
        }else if (id == R.id.nav_une){
            fragmentManager.beginTransaction().replace(R.id.contenedor,new UneFragment()).commit();
            setTitle("UNE");
            editor.putString("Seccion Activa","UNE");
            editor.commit();
        }else if (id == R.id.nav_codigo_qr){
            ShowAlertDialogQR();
        } else if (id == R.id.nav_donar) {
            showAlertDialog();
        }else if (id == R.id.nav_ajustes){
            Intent intent = new Intent(this, AjustesActivity.class);
            startActivity(intent);
        }

        // The drawer is closed and true returned for every item, matched or not, so the tapped
        // item is shown as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    //Método para realizar llamadas
    private void RealizarLlamadaCodigoUSSD(String TipoDeCodigo){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, CodigosUSSD.PHONE_CALL_CODE);
        }
        else {
            switch (TipoDeCodigo){
                case "1":
                    OlderVersions(CodigosUSSD.ConsultarSaldo);
                    break;
                case "2":
                    // The hash is passed as encodeHash, which is "%23", because a bare '#' in
                    // a tel: URI would start a fragment and be cut from the number. With Numero
                    // "N", Clave "K" and Cantidad "10" the URI becomes tel:*234*1*N*K*10%23.
                    OlderVersions(CodigosUSSD.TransferirSaldo+Numero+"*"+Clave+"*"+Cantidad+ CodigosUSSD.encodeHash);
                    break;
                case "3":
                    SharedPreferences preferences = getSharedPreferences("Preferencias",MODE_PRIVATE);
                    // "Metodo Pago Revertido" holds "*99" by default. Only "*99" and "*+99" are
                    // handled, so any other stored value dials nothing.
                    String metodo = preferences.getString("Metodo Pago Revertido","*99");
                    if (metodo.equals("*99")){
                        // The number is read straight from the calls dialog field at dial time,
                        // not from a stored copy, so it is whatever that field shows now.
                        OlderVersions(CodigosUSSD.LlamadasAsterisco99+ eTNumeroContactoLlamadas.getText().toString());
                    } else if (metodo.equals("*+99")) {
                        OlderVersions(CodigosUSSD.LlamadasAsteriscoPlus99+ eTNumeroContactoLlamadas.getText().toString());
                    }
                    break;
                case "4":
                    OlderVersions(CodigosUSSD.LlamadasNumeroOculto+ eTNumeroContactoLlamadas.getText().toString());
                    break;
                case "5":
                    OlderVersions(CodigosUSSD.SaldoDatos);
                    break;
                case "6":
                    OlderVersions(CodigosUSSD.SaldoSMS);
                    break;
                case "7":
                    OlderVersions(CodigosUSSD.SaldoVoz);
                    break;
                case "8":
                    // Donation uses a fixed destination followed by the key and amount. Code "9"
                    // is the same string without the amount, used when the cents option is
                    // checked.
                    OlderVersions("*234*1*50000000*"+ClaveDonar+"*"+CantidadDonar+ CodigosUSSD.encodeHash);
                    break;
                case "9":
                    OlderVersions("*234*1*50000000*"+ClaveDonar+ CodigosUSSD.encodeHash);
                    break;
                case "Cambiar Clave":
                    // Built as CambiarClaveTransferir, the current key, a star, the new key and
                    // the encoded hash; RepetirClave is not part of it.
                    OlderVersions(CodigosUSSD.CambiarClaveTransferir+ClaveActual+"*"+NuevaClave+ CodigosUSSD.encodeHash);
                    break;
                case "TransferirConCentavos":
                    // Like code "2" but without the amount segment, for the case where the cents
                    // option hides the amount field.
                    OlderVersions(CodigosUSSD.TransferirSaldo+Numero+"*"+Clave+ CodigosUSSD.encodeHash);
                    break;
                case "LlamadaNormalCodigoQR":
                    // The number from the QR dialog is dialled as it is, with no service prefix,
                    // as an ordinary call.
                    OlderVersions(tVNumeroContactoCodigoQR.getText().toString());
                    break;
                case "LlamadaAnonimaCodigoQR":
                    OlderVersions(CodigosUSSD.LlamadasNumeroOculto+tVNumeroContactoCodigoQR.getText().toString());
                    break;
                case "LlamadaPagoRevertidoCodigoQR":
                    SharedPreferences preferences2 = getSharedPreferences("Preferencias",MODE_PRIVATE);
                    String metodoCodigoQR = preferences2.getString("Metodo Pago Revertido","*99");
                    if (metodoCodigoQR.equals("*99")){
                        OlderVersions(CodigosUSSD.LlamadasAsterisco99+tVNumeroContactoCodigoQR.getText().toString());
                    } else if (metodoCodigoQR.equals("*+99")) {
                        OlderVersions(CodigosUSSD.LlamadasAsteriscoPlus99+tVNumeroContactoCodigoQR.getText().toString());
                    }
                    break;
                case "TransferirCodigoQR":
                    // Only the number read from the QR code follows the transfer prefix; no key or
                    // amount is added here.
                    OlderVersions(CodigosUSSD.TransferirSaldo+tVNumeroContactoCodigoQR.getText().toString()+ CodigosUSSD.encodeHash);
                    break;
            }
        }
    }

    //Metodo para verificar los permisos
    private boolean CheckPermission(String Permission){
        // checkCallingOrSelfPermission reports on this app when called from its own process; true
        // means the permission is granted now.
        int result = this.checkCallingOrSelfPermission(Permission);

        return result == PackageManager.PERMISSION_GRANTED;
    }

    //Metodo para realiar llamadas a versiones anteriores de android
    private void OlderVersions(String ussdCode){
        // Used below Android M. If CALL_PHONE is missing the user gets a toast and nothing is
        // dialled.
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ussdCode));
        if(CheckPermission(Manifest.permission.CALL_PHONE)){
            startActivity(intentCall);
        }else{
            Toast.makeText(this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
        }
    }

    //Metodo para realizar llamadas a versiones de android Mash mallo en adelante
    private void NewerVersions(String NumeroParaMarcar){
        // Used from M on, only from onRequestPermissionsResult after a grant. If the permission
        // has since been revoked it returns without dialling and without any message.
        Intent intentCall = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+NumeroParaMarcar));
        if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)== PackageManager.PERMISSION_GRANTED){
            startActivity(intentCall);
        }
    }

    //Metodo para la respuesta a la solicitud de permisos de android
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code matches one requestPermissions call in this class; results for unknown
        // codes go to the superclass.
        switch (requestCode){
            case CodigosUSSD.PHONE_CALL_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                // Only the first entry is read because this request code is always issued for
                // CALL_PHONE alone.
                String permission = permissions[0];
                int results = grantResults[0];

                if(permission.equals(Manifest.permission.CALL_PHONE)){
                    if(results == PackageManager.PERMISSION_GRANTED){
                       // The switch reads the TipoDeCodigo field set before the request. It
                       // mirrors the below-M switch in RealizarLlamadaCodigoUSSD case for case.
                       switch (TipoDeCodigo){
                           case "1":
                               NewerVersions(CodigosUSSD.ConsultarSaldo);
                               break;
                           case "2":
                               NewerVersions(CodigosUSSD.TransferirSaldo+Numero+"*"+Clave+"*"+Cantidad+ CodigosUSSD.encodeHash);
                               break;
                           case "3":
                               SharedPreferences preferences = getSharedPreferences("Preferencias",MODE_PRIVATE);
                               String metodo = preferences.getString("Metodo Pago Revertido","*99");
                               if (metodo.equals("*99")){
                                   NewerVersions(CodigosUSSD.LlamadasAsterisco99+ eTNumeroContactoLlamadas.getText().toString());
                               } else if (metodo.equals("*+99")) {
                                   NewerVersions(CodigosUSSD.LlamadasAsteriscoPlus99+ eTNumeroContactoLlamadas.getText().toString());
                               }
                               break;
                           case "4":
                               NewerVersions(CodigosUSSD.LlamadasNumeroOculto+ eTNumeroContactoLlamadas.getText().toString());
                               break;
                           case "5":
                               NewerVersions(CodigosUSSD.SaldoDatos);
                               break;
                           case "6":
                               NewerVersions(CodigosUSSD.SaldoSMS);
                               break;
                           case "7":
                               NewerVersions(CodigosUSSD.SaldoVoz);
                               break;
                           case "8":
                               NewerVersions("*234*1*50000000*"+ClaveDonar+"*"+CantidadDonar+ CodigosUSSD.encodeHash);
                               break;
                           case "9":
                               NewerVersions("*234*1*50000000*"+ClaveDonar+ CodigosUSSD.encodeHash);
                               break;
                           case "Cambiar Clave":
                               NewerVersions(CodigosUSSD.CambiarClaveTransferir+ClaveActual+"*"+NuevaClave+ CodigosUSSD.encodeHash);
                               break;
                           case "TransferirConCentavos":
                               NewerVersions(CodigosUSSD.TransferirSaldo+Numero+"*"+Clave+ CodigosUSSD.encodeHash);
                               break;
                           case "LlamadaNormalCodigoQR":
                               NewerVersions(tVNumeroContactoCodigoQR.getText().toString());
                               break;
                           case "LlamadaAnonimaCodigoQR":
                               NewerVersions(CodigosUSSD.LlamadasNumeroOculto+tVNumeroContactoCodigoQR.getText().toString());
                               break;
                           case "LlamadaPagoRevertidoCodigoQR":
                               SharedPreferences preferencias = getSharedPreferences("Preferencias",MODE_PRIVATE);
                               String metodoCodigoQR = preferencias.getString("Metodo Pago Revertido","*99");
                               if (metodoCodigoQR.equals("*99")){
                                   NewerVersions(CodigosUSSD.LlamadasAsterisco99+tVNumeroContactoCodigoQR.getText().toString());
                               } else if (metodoCodigoQR.equals("*+99")) {
                                   NewerVersions(CodigosUSSD.LlamadasAsteriscoPlus99+tVNumeroContactoCodigoQR.getText().toString());
                               }
                               break;
                           case "TransferirCodigoQR":
                               NewerVersions(CodigosUSSD.TransferirSaldo+tVNumeroContactoCodigoQR.getText().toString()+ CodigosUSSD.encodeHash);
                               break;
                       }
                       // "Permiso Llamada MiLinea" is stored as true after each granted CALL_PHONE
                       // request, whichever code was dialled.
                       editor.putBoolean("Permiso Llamada MiLinea",true);
                       editor.commit();
                    }else{
                        Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case CodigosUSSD.READ_CONTACTS_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                // The two permissions are read by index, relying on the request order contacts
                // then camera used by the floating button listeners. Both must be granted for a
                // dialog to open.
                String permissionContactos = permissions[0];
                String permissionCamera = permissions[1];

                int resultContactos = grantResults[0];
                int resultCamera = grantResults[1];

                if(permissionContactos.equals(Manifest.permission.READ_CONTACTS) && permissionCamera.equals(Manifest.permission.CAMERA)){
                   if(resultContactos == PackageManager.PERMISSION_GRANTED && resultCamera == PackageManager.PERMISSION_GRANTED){
                       switch (TipoDePermisos){
                           case "Transferir":
                               showAlertDialogTransferir("Transferir","Digite todos los datos necesarios para el envío.");
                               break;
                           case "Llamar Pago Revertido":
                               showAlertDialogLlamadas("Asterisco 99","Digite el número a quién desea efectuar la llamada de pago revertido. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.","Asterisco 99");
                               break;
                           case "Llamar Número Oculto":
                               showAlertDialogLlamadas("Número Oculto", "Digite el número a quién desea efectuar la llamada con número anónimo. Si el número se encuentra dentro de sus contacto presione el icono Contacto para seleccionarlo de una forma más rápida.","Número Oculto");
                               break;
                       }
                   }else{
                       Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                   }
                }else{
                    // Reached when the returned permissions are not contacts and camera at indexes
                    // 0 and 1.
                    Toast.makeText(Inicio.this,"Usted ha denegado al acceso.",Toast.LENGTH_SHORT).show();
                }
                break;
            case CodigosUSSD.READ_CONTACTS_AND_PHONE_CALL_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                // Matches the order contacts then call used by the QR generate button in
                // ShowAlertDialogQR.
                String permissionContactos2 = permissions[0];
                String permissionPhoneCall = permissions[1];

                int resultContactos2 = grantResults[0];
                int resultPhoneCall = grantResults[1];

                if(permissionContactos2.equals(Manifest.permission.READ_CONTACTS) && permissionPhoneCall.equals(Manifest.permission.CALL_PHONE)){
                    if(resultContactos2 == PackageManager.PERMISSION_GRANTED && resultPhoneCall == PackageManager.PERMISSION_GRANTED){
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent,PICK_CONTACT_REQUEST);
                        // Setting the selection after starting the picker still works, because the
                        // result reaches onActivityResult only after this method has returned.
                        TipoDeSeleccion = "CodigoQR";
                    }else{
                        Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case CodigosUSSD.CAMERA_CODE:
                if (grantResults.length == 0) break; // An interrupted request delivers empty arrays.
                String permissionCamera2 = permissions[0];

                int resultCamera2 = grantResults[0];

                if(permissionCamera2.equals(Manifest.permission.CAMERA)){
                    if(resultCamera2 == PackageManager.PERMISSION_GRANTED){
                        // The reader gets "NumeroYNombreContacto", and its result returns through
                        // the preferences read in onResume, which fills the QR dialog's captured
                        // panel.
                        Intent intent = new Intent(this,LectorQRActivity.class);
                        intent.putExtra("TipoDeLecturaQR","NumeroYNombreContacto");
                        startActivity(intent);
                    }else{
                        Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            default: super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    //Metodo para mostrar el AlertDialog donar
    private void showAlertDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Inicio.this);
        View viewInflated = LayoutInflater.from(Inicio.this).inflate(R.layout.dialog_donar,null);
        builder.setView(viewInflated);

        final EditText eTCantidadDonar = (EditText) viewInflated.findViewById(R.id.eTCantidadDonar);
        final EditText eTClaveDonar = (EditText) viewInflated.findViewById(R.id.eTClaveDonar);
        final TextView tVNotaDonarConCentavos = (TextView) viewInflated.findViewById(R.id.tVNotaDonarConCentavos);

        CheckBox cBDonarConCentavos = (CheckBox) viewInflated.findViewById(R.id.cBDonarConCentavos);
        // The checkbox and the shared TransferenciaConCentavos field are both reset, because the
        // field may still hold the state left by the transfer dialog.
        cBDonarConCentavos.setChecked(false);
        TransferenciaConCentavos = false;
        cBDonarConCentavos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    TransferenciaConCentavos = true;

                    eTCantidadDonar.setVisibility(View.GONE);
                    tVNotaDonarConCentavos.setVisibility(View.VISIBLE);
                }else{
                    TransferenciaConCentavos = false;

                    eTCantidadDonar.setVisibility(View.VISIBLE);
                    tVNotaDonarConCentavos.setVisibility(View.GONE);
                }
            }
        });

        builder.setPositiveButton("Donar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The choice reads the shared field, not the checkbox, so it follows the last
                // checkbox change in either dialog.
                if(!TransferenciaConCentavos){
                    CantidadDonar = eTCantidadDonar.getText().toString();
                    ClaveDonar = eTClaveDonar.getText().toString();
                    // Empty fields show a toast and leave the dialog closed without dialling; the
                    // donation values are still stored in the fields.
                    TipoDeCodigo = "8";

                    if (CantidadDonar.isEmpty() || ClaveDonar.isEmpty()){
                        Toast.makeText(Inicio.this,"Por favor complete todos los campos.",Toast.LENGTH_SHORT).show();
                    }else{
                        RealizarLlamadaCodigoUSSD("8");
                    }
                }else{
                   ClaveDonar = eTClaveDonar.getText().toString();
                    TipoDeCodigo = "9";

                    if(ClaveDonar.isEmpty()){
                        Toast.makeText(Inicio.this,"Por favor introduzca la clave.",Toast.LENGTH_SHORT).show();
                    }else{
                        RealizarLlamadaCodigoUSSD("9");
                    }
                }
            }
        });

        builder.setNeutralButton("Cambiar Clave", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The empty origin makes the change-key dialog return to this donation dialog when
                // it finishes or is cancelled.
                showAlertDialogCambiarClave("Cambiar Clave","Digite todos los datos necesarios.","");
            }
        });

        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    //Metodo para mostrar el alerta dialog transferir
    private void showAlertDialogTransferir(String Title, String Message){
       // Set so onResume knows a QR read should fill this dialog's number field.
       alertDialogTransferirActivado = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(Inicio.this);

        // A null title or message is skipped, leaving that part out of the dialog.
        if (Title != null) builder.setTitle(Title);
        if (Message != null) builder.setMessage(Message);

        View viewInflated = LayoutInflater.from(Inicio.this).inflate(R.layout.dialog_transferir_saldo,null);
        builder.setView(viewInflated);

        // The static number field is replaced by this dialog's view, so later contact picks and QR
        // reads write into this dialog.
        eTNumeroTransferir = (EditText) viewInflated.findViewById(R.id.eTNumeroTransferri);
        iVLeerCodigoQRTransferir = (ImageView) viewInflated.findViewById(R.id.iVLeerCodigoQRTransferir);
        iVSeleccionarContactoTransferir = (ImageView) viewInflated.findViewById(R.id.iVSeleccionarContactoTransferir);
        tVNombreContactoTransferir = (TextView) viewInflated.findViewById(R.id.tVNombreContactoTransferir);

        final EditText eTCantidad = (EditText) viewInflated.findViewById(R.id.eTCantidadTransferir);
        final EditText eTClave = (EditText) viewInflated.findViewById(R.id.eTClaveTransferir);
        final TextView tVNotaTransferenciaConCentavos = (TextView) viewInflated.findViewById(R.id.tVNotaTransferenciaConCentavos);

        CheckBox cBTransferenciaConCentavos = (CheckBox) viewInflated.findViewById(R.id.cBTrasnferenciaConCentavos);

        eTNumeroTransferir.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
              // Each edit runs a contacts query for an exact match of the whole text, so the label
              // shows a name only when the typed text equals a stored number character for
              // character.
              String nombreContacto = getNombreContactoPorNumero(Inicio.this,eTNumeroTransferir.getText().toString());
                if (nombreContacto != null){
                    tVNombreContactoTransferir.setText("Contacto: "+nombreContacto);
                }else{
                    tVNombreContactoTransferir.setText("Contacto: Desconocido");
                }
            }
        });

        iVLeerCodigoQRTransferir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Inicio.this, LectorQRActivity.class);
                // "NumeroTelefonico" asks the reader for a bare number; onResume writes it into
                // this dialog while alertDialogTransferirActivado is true.
                intent.putExtra("TipoDeLecturaQR","NumeroTelefonico");
                startActivity(intent);
            }
        });

        // The pick reaches the transfer fields through the last branch of renderContact, which
        // applies when TipoDeSeleccion matches none of the named values. It is set here because
        // it is static and still holds the value of the last pick made elsewhere.
        iVSeleccionarContactoTransferir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipoDeSeleccion = "Transferir";
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, PICK_CONTACT_REQUEST);
            }
        });

        // Resetting both the checkbox and the shared field makes each new dialog start with the
        // amount field shown.
        cBTransferenciaConCentavos.setChecked(false);
        TransferenciaConCentavos = false;
        cBTransferenciaConCentavos.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    TransferenciaConCentavos = true;

                    eTCantidad.setVisibility(View.GONE);
                    tVNotaTransferenciaConCentavos.setVisibility(View.VISIBLE);
                }else{
                    TransferenciaConCentavos = false;

                    eTCantidad.setVisibility(View.VISIBLE);
                    tVNotaTransferenciaConCentavos.setVisibility(View.GONE);
                }
            }
        });

        builder.setNeutralButton("Cambiar Clave", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // "Transferir" as the origin makes the change-key dialog reopen this transfer
                // dialog afterwards.
                showAlertDialogCambiarClave("Cambiar Clave","Digite todos los datos necesarios.","Transferir");
            }
        });

        builder.setPositiveButton("Enviar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Cleared as soon as Enviar is pressed, before validation; a reopened dialog sets
                // it to true again.
                alertDialogTransferirActivado = false;

                if(TransferenciaConCentavos == false){
                    Numero = eTNumeroTransferir.getText().toString();
                    Cantidad = eTCantidad.getText().toString();
                    Clave = eTClave.getText().toString();

                    // An empty field shows a toast and reopens a new dialog. The new dialog
                    // inflates a fresh layout, so the typed values are not shown in it.
                    if (Numero.isEmpty() || Cantidad.isEmpty() || Clave.isEmpty()){
                        Toast.makeText(Inicio.this,"Por favor complete todos los campos para la transferencia.",Toast.LENGTH_SHORT).show();
                        showAlertDialogTransferir("Transferir","Complete todos los campos para la transferencia.");
                    }else{
                        // Example: Numero "N", Cantidad "10", Clave "K" leads to code "2", which
                        // builds TransferirSaldo + "N*K*10" + the encoded hash.
                        TipoDeCodigo = "2";
                        RealizarLlamadaCodigoUSSD("2");
                    }
                }else{
                    Numero = eTNumeroTransferir.getText().toString();
                    Clave = eTClave.getText().toString();

                    if(Numero.isEmpty() || Clave.isEmpty()){
                        Toast.makeText(Inicio.this,"Por favor complete todos los campos para la transferencia.",Toast.LENGTH_SHORT).show();
                        showAlertDialogTransferir("Transferir","Complete todos los campos para la transferencia.");
                    }else{
                        // With the cents option checked the amount is neither read nor checked,
                        // and the code without the amount segment is used.
                        TipoDeCodigo = "TransferirConCentavos";
                        RealizarLlamadaCodigoUSSD("TransferirConCentavos");
                    }
                }
            }
        });

        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               alertDialogTransferirActivado = false;
                dialog.cancel();
            }
        });

        // Back or a touch outside closes the dialog without Atrás, so the flag is cleared here too.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialogTransferirActivado = false;
            }
        });

        builder.create().show();
    }

    //Metodo para mostrar el AlertDialog Cambiar Clave
    private void showAlertDialogCambiarClave(String Title, String Message, final String activityProveniente){
        AlertDialog.Builder builder = new AlertDialog.Builder(Inicio.this);

        if (Title != null) builder.setTitle(Title);
        if (Message != null) builder.setMessage(Message);

        View viewInflated = LayoutInflater.from(Inicio.this).inflate(R.layout.dialog_cambiar_clave_transferencia, null);
        builder.setView(viewInflated);

        final EditText eTClaveActual = (EditText) viewInflated.findViewById(R.id.eTClaveActual);
        final EditText eTNuevaClave = (EditText) viewInflated.findViewById(R.id.eTNuevaClave);
        final EditText eTRepetirClave = (EditText) viewInflated.findViewById(R.id.eTRepetirClave);

        builder.setPositiveButton("Cambiar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ClaveActual = eTClaveActual.getText().toString();
                NuevaClave = eTNuevaClave.getText().toString();
                RepetirClave = eTRepetirClave.getText().toString();

                // Empty fields or a mismatched repeat show a toast and open a new change-key
                // dialog instead of dialling.
                if(ClaveActual.isEmpty() || NuevaClave.isEmpty() || RepetirClave.isEmpty()){
                   Toast.makeText(Inicio.this,"Por favor complete todos los campos.",Toast.LENGTH_SHORT).show();
                   showAlertDialogCambiarClave("Cambiar Clave","Digite todos los datos necesarios.","");
                }else{
                    if (NuevaClave.equals(RepetirClave)){
                        // The origin dialog is reopened right after the request. On Android M and
                        // later the dial happens only once the permission result arrives, which
                        // can be after that dialog is shown.
                        TipoDeCodigo = "Cambiar Clave";
                        RealizarLlamadaCodigoUSSD("Cambiar Clave");
                        if(activityProveniente.equals("Transferir")){
                            showAlertDialogTransferir("Transferir","Digite todos los datos necesarios para la transferencia.");
                        }else{
                            showAlertDialog();
                        }
                    }else{
                        Toast.makeText(Inicio.this,"Repita correctamente la nueva clave.",Toast.LENGTH_SHORT).show();
                        showAlertDialogCambiarClave("Cambiar Clave","Digite todos los datos necesarios.","");
                    }
                }
            }
        });

        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                if(activityProveniente.equals("Transferir")){
                    showAlertDialogTransferir("Transferir","Digite todos los datos necesarios para la transferencia.");
                }else{
                    showAlertDialog();
                }
            }
        });

        builder.create().show();
    }

    //Metodo para mostrar el AlertDialog de las condiciones de uso
    private void showAlertDialogCondicionesDeUso(){
        AlertDialog.Builder builder = new AlertDialog.Builder(Inicio.this);
        builder.setTitle("Condiciones de uso:");
        builder.setCancelable(false);

        View viewInflated = LayoutInflater.from(Inicio.this).inflate(R.layout.dialog_condiciones_de_uso,null);
        builder.setView(viewInflated);

        TextView tVCondicionesDeUsoAlertDialog = (TextView) viewInflated.findViewById(R.id.tVCondicionesDeUsoAlertDialog);

        // The thirteen filled entries are joined in order, followed by a final line break.
        tVCondicionesDeUsoAlertDialog.setText(cadenaCondiciones[0]+cadenaCondiciones[1]+cadenaCondiciones[2]+cadenaCondiciones[3]+cadenaCondiciones[4]+cadenaCondiciones[5]+cadenaCondiciones[6]+cadenaCondiciones[7]+cadenaCondiciones[8]+cadenaCondiciones[9]+cadenaCondiciones[10]+cadenaCondiciones[11]+cadenaCondiciones[12]+"\r\n");

        builder.setPositiveButton("Acepto", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences prefs = getSharedPreferences("Preferencias", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                // The stored flag makes onCreate skip this dialog on later launches.
                editor.putBoolean("condicionesDeUso",true);
                editor.commit();

                if (!prefs.getBoolean("condicionesDeUso",false)){
                    Toast.makeText(Inicio.this,"hola",Toast.LENGTH_SHORT).show();
                }
            }
        });

        builder.setNegativeButton("No acepto", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               SharedPreferences prefs = getSharedPreferences("Preferencias",Context.MODE_PRIVATE);
                // Declining finishes the activity when the terms were never accepted, so the app
                // cannot be used until they are.
                if(prefs.getBoolean("condicionesDeUso",false) == false){
                    finish();
                }
                dialog.cancel();
            }
        });

        builder.create().show();
    }

    //Metodo para mostrar el AlertDialog llamadas
    private void showAlertDialogLlamadas(String Title, String Message, final String tipoDeCodigo){
        alertDialogLlamadasActivo = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(Inicio.this);

        if (Title != null) builder.setTitle(Title);
        if (Message != null) builder.setMessage(Message);

        View viewInflated = LayoutInflater.from(Inicio.this).inflate(R.layout.dialog_llamadas,null);
        builder.setView(viewInflated);

        // Replaces the static field, so later contact picks, QR reads and codes "3" and "4" use
        // this dialog's field.
        eTNumeroContactoLlamadas = (EditText) viewInflated.findViewById(R.id.eTNumeroContactoLlamadas);
        tVNombreContactoLlamadas = (TextView) viewInflated.findViewById(R.id.tVNombreContactoLlamadas);
        iVLeerCodigoQRLlamadas = (ImageView) viewInflated.findViewById(R.id.iVLeerCodigoQRLlamadas);
        iVSeleccionarContactoLlamdas =(ImageView) viewInflated.findViewById(R.id.iVSeleccionarContactoLlamdas);

        eTNumeroContactoLlamadas.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
             // The same exact-match lookup as in the transfer dialog, repeated on every edit of
             // the number.
             String nombreContacto = getNombreContactoPorNumero(Inicio.this,eTNumeroContactoLlamadas.getText().toString());

                if (nombreContacto != null){
                   tVNombreContactoLlamadas.setText("Contacto: "+nombreContacto);
                }else{
                 tVNombreContactoLlamadas.setText("Contacto: Desconocido");
                }
            }
        });

        iVLeerCodigoQRLlamadas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Inicio.this,LectorQRActivity.class);
                intent.putExtra("TipoDeLecturaQR","NumeroTelefonico");
                startActivity(intent);
            }
        });

        iVSeleccionarContactoLlamdas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "Llamada" routes the picked number in renderContact into this dialog's field.
                TipoDeSeleccion = "Llamada";
                Intent i = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                startActivityForResult(i, PICK_CONTACT_REQUEST);
            }
        });

        builder.setPositiveButton("Llamar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogLlamadasActivo = false;
                // The two checks are independent, but the two values are distinct, so at most one
                // code is dialled per press.
                if(tipoDeCodigo.equals("Asterisco 99")) {
                    TipoDeCodigo = "3";
                    RealizarLlamadaCodigoUSSD("3");
                }
                if(tipoDeCodigo.equals("Número Oculto")) {
                    TipoDeCodigo = "4";
                    RealizarLlamadaCodigoUSSD("4");
                }
            }
        });

        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogLlamadasActivo = false;
                dialog.cancel();
            }
        });

        // Back or a touch outside cancels the dialog without pressing Atrás, so the flag is
        // cleared here as well.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                alertDialogLlamadasActivo = false;
            }
        });

        builder.create().show();
    }

    //Codigo para seleccionar contacto
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only a completed pick equals seObtuvoContacto (RESULT_OK). A cancelled pick returns
        // RESULT_CANCELED and is ignored.
        if (requestCode == PICK_CONTACT_REQUEST) {
            if (resultCode == seObtuvoContacto ) {
                // getData holds the URI of the chosen contact, which the two lookups in
                // renderContact query.
                contactUri = intent.getData();
                renderContact(contactUri);
            }
        }
    }

    /**
     * Looks up the picked contact's mobile number and display name, then writes them to the place
     * named by TipoDeSeleccion. Either value is null when the contact has no match.
     */
    public void renderContact(Uri uri){
        numeroContacto = getNumeroContacto(uri);
        String nombreContacto = getNombreContacto(uri);

        if (TipoDeSeleccion.equals("LlamadasFragment")){
            // These static fields belong to the fragments; the fragment must have set them before
            // starting the pick.
            LlamadasFragment.eTNumeroContactoLlamadas.setText(numeroContacto);
        }else if(TipoDeSeleccion.equals("SaldoFragment")){
            SaldoFragment.eTNumeroTransferir.setText(numeroContacto);
        }else if(TipoDeSeleccion.equals("Llamada")){
           eTNumeroContactoLlamadas.setText(numeroContacto);
        }else if(TipoDeSeleccion.equals("CodigoQR")){
            // The chooser panel is hidden and the generated panel shown before encoding, so the
            // panel stays visible even if encoding fails.
            lLCodigoQR.setVisibility(View.GONE);
            lLCodigoQRGenerado.setVisibility(View.VISIBLE);
            MultiFormatWriter multiWriteFormat = new MultiFormatWriter();
            try{
               // The payload is seven fields joined by two spaces: three placeholders, the number,
               // the placeholder again, a marker, then the name. For number "N" and name "X" it
               // reads "Desconocido  N  Desconocido  Desconocido  Desconocido  qmequeda?  X",
               // drawn at 500 by 500 pixels.
               BitMatrix bitMatix = multiWriteFormat.encode("Desconocido"+" "+" "+numeroContacto+" "+" "+"Desconocido"+" "+" "+"Desconocido"+" "+" "+"Desconocido"+" "+" "+"qmequeda?"+" "+" "+nombreContacto, BarcodeFormat.QR_CODE,500,500);
                BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
                Bitmap bitMap = barcodeEncoder.createBitmap(bitMatix);

                iVQRCodigoQR.setImageBitmap(bitMap);
            }catch (WriterException ignored){

            }
        }
        else{
            // Reached for "Transferir" and for any value the earlier branches do not match,
            // including the empty initial value.
            tVNombreContactoTransferir.setText("Contacto: "+nombreContacto);
           eTNumeroTransferir.setText(numeroContacto);
        }
    }

    //Para obtener el nombre contacto del URI
    public String getNombreContacto(Uri uri){
        String name = null;

        // querying contact data store
        ContentResolver contentResolver = getContentResolver();
        Cursor c = contentResolver.query(uri, new String[] {
                        ContactsContract.Data.DISPLAY_NAME
                },
                null,
                null,
                null, null);

        if (c.moveToFirst()) {
            name = c.getString(0); // contact name
        }

        c.close();

        // name - get name request
        return name;
    }

    //Para obtener el número contacto del URI
    private String getNumeroContacto(Uri uri){
        Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.Contacts._ID}, null, null, null);

        String id = null;
        if (cursor.moveToFirst()){
            int columnIndex = 0;
            id = cursor.getString(columnIndex);
        }
        cursor.close();

        Cursor phones = getApplicationContext().getContentResolver().query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ? AND " + ContactsContract.CommonDataKinds.Phone.TYPE + "= " + ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE, new String[]{id},
                null);

        String phone = null;
        if (phones.moveToFirst())
        {
            int columnIndex = 0;
            phone = phones.getString(columnIndex);
        }
        phones.close();

        return phone;
    }

    /**
     * Returns the display name of the first contact whose stored NUMBER
     * equals the given text exactly, or null. Matching is plain string equality, so the same
     * number stored with spaces, dashes or a country prefix will not match.
     */
    public static String getNombreContactoPorNumero(Context context, String number){
        Uri PHONE_URI = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] PROJECTION = new String[] {
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER };

        String[] SELECTION_ARG = new String[] { number };

        final Cursor c = context.getContentResolver().query(PHONE_URI, PROJECTION,ContactsContract.CommonDataKinds.Phone.NUMBER + " = ?", SELECTION_ARG, null);
        String data = null;
        // The provider may return a null cursor, so it is checked before both reading and closing.
        if (c != null && c.moveToFirst()) {
            data = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
        }
        if (c != null) c.close();

        return data;
    }


    /**
     * An inner, non-static listener, so it can read the activity's preferences and call its system
     * services and resources.
     */
    public class coberturaMiLinea extends PhoneStateListener{
        /**
         * Holds the last reading in dBm, or 99 when the GSM reading is unknown.
         */
        public int valorSeñal;
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            super.onSignalStrengthsChanged(signalStrength);

            if(signalStrength.isGsm()){
                if(signalStrength.getGsmSignalStrength() != 99){
                    // Turns the GSM value (0 to 31) into dBm: a reading of 10 gives 10*2-113 =
                    // -93, and 31 gives -51.
                    valorSeñal = signalStrength.getGsmSignalStrength()*2-113;
                }else{
                    // 99 means the GSM reading is unknown and is stored unchanged instead of being
                    // converted.
                    valorSeñal = signalStrength.getGsmSignalStrength();
                }
            }else{
                // CDMA readings are already reported in dBm.
                valorSeñal = signalStrength.getCdmaDbm();
            }

           // The alert depends only on the GSM value being 99, whichever branch set valorSeñal
           // above.
           if(signalStrength.getGsmSignalStrength() == 99){
               Boolean notificarFueraDeCobertura = preferences.getBoolean("Fuera de Cobertura",true);
               // Notifies only when the "Fuera de Cobertura" setting is on (true by default) and
               // the device runs Android M or older.
               if(notificarFueraDeCobertura && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M){
                   //Sonido de notificación
                   Uri soundNotification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                   // Built with only a context and no channel ID, with the default notification
                   // sound attached.
                   NotificationCompat.Builder builder = new NotificationCompat.Builder(Inicio.this);

                   builder.setSmallIcon(R.drawable.ic_notification_mi_linea);
                   builder.setAutoCancel(true);
                   builder.setLargeIcon(BitmapFactory.decodeResource(getResources(),R.drawable.ic_circle_notificacion_mi_linea));
                   builder.setContentTitle("Fuera de Cobertura");
                   builder.setContentText("Su dispositivo se encuentra fuera del área de cobertura.");
                   builder.setSound(soundNotification);

                   NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                   // The fixed ID 1 makes each new alert replace the previous one instead of
                   // stacking.
                   notificationManager.notify(1,builder.build());

                   //Vibración al quedar fuera de cobertura
                   Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                   // A 200 millisecond vibration goes with each notification.
                   vibrator.vibrate(200);
               }
           }

        }

    }

    //Al volver del lector de código QR se cargan los datos leídos
    @Override
    public void onResume() {
        super.onResume();

        // Reassigned so the branches below edit the same preferences file that the reader activity
        // wrote to.
        preferences = getSharedPreferences("Preferencias",Context.MODE_PRIVATE);
        Boolean qRLeido = preferences.getBoolean("CodigoQRLeido",false);
        String numeroEnviado = preferences.getString("NumeroTelefonicoCodigoQR","");
        String nombreEnviadp = preferences.getString("NombreContactoCodigoQR","");

        if (alertDialogTransferirActivado == true && qRLeido == true){
           // Clearing before setting triggers the number watcher twice, so the contact label is
           // refreshed even when the read number equals the current text.
           eTNumeroTransferir.setText("");
          eTNumeroTransferir.setText(numeroEnviado);
            editor = preferences.edit();
            // The transfer and calls branches clear only the number and the read flag; the stored
            // name is cleared only in the QR branch.
            editor.putString("NumeroTelefonicoCodigoQR","");
            editor.putBoolean("CodigoQRLeido",false);
            editor.commit();
        }else if(alertDialogLlamadasActivo == true && qRLeido == true){
            eTNumeroContactoLlamadas.setText("");
            eTNumeroContactoLlamadas.setText(numeroEnviado);
            editor = preferences.edit();
            editor.putString("NumeroTelefonicoCodigoQR","");
            editor.putBoolean("CodigoQRLeido",false);
            editor.commit();
        }else if(alertDialogCodigoQRActivo == true && qRLeido == true){
            // Both other panels are hidden and the captured panel shown with the name and number
            // read from the code, which the call and transfer buttons then use.
            lLCodigoQR.setVisibility(View.GONE);
            lLCodigoQRGenerado.setVisibility(View.GONE);
            lLCodigoQRCaptado.setVisibility(View.VISIBLE);
            tVNombreContactoCodigoQR.setText(nombreEnviadp);
            tVNumeroContactoCodigoQR.setText(numeroEnviado);
            editor = preferences.edit();
            editor.putString("NumeroTelefonicoCodigoQR","");
            editor.putString("NombreContactoCodigoQR","");
            editor.putBoolean("CodigoQRLeido",false);
            editor.commit();
        }
    }

    /**
     * Builds the QR dialog and binds its views to the fields used by renderContact and onResume.
     * It cannot be cancelled, so only Atrás closes it and clears alertDialogCodigoQRActivo.
     */
    public void ShowAlertDialogQR(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View viewInflate = LayoutInflater.from(this).inflate(R.layout.dialog_qr,null);
        builder.setView(viewInflate);
        builder.setCancelable(false);

        TextView view = (TextView) viewInflate.findViewById(R.id.tVInformacionQR);
        lLCodigoQR = (LinearLayout) viewInflate.findViewById(R.id.lLCodigoQR);
        lLCodigoQRGenerado = (LinearLayout) viewInflate.findViewById(R.id.lLCodigoQRGenerado);
        lLCodigoQRCaptado = (LinearLayout) viewInflate.findViewById(R.id.lLCodigoQRCaptado);
        iVQRCodigoQR = (ImageView) viewInflate.findViewById(R.id.iVQRCodigoQR);

        LinearLayout lLGenerarCodigoQR = (LinearLayout) viewInflate.findViewById(R.id.lLGenerarCodigoQR);
        LinearLayout lLCaptarCodigoQR = (LinearLayout) viewInflate.findViewById(R.id.lLCaptarCodigoQR);
        tVNombreContactoCodigoQR = (TextView) viewInflate.findViewById(R.id.tVNombreContactoCodigoQR);

        tVNumeroContactoCodigoQR = (TextView) viewInflate.findViewById(R.id.tVNumeroContactoCodigoQR);

        ImageView iVLLamadaNormalCodigoQR = (ImageView) viewInflate.findViewById(R.id.iVLLamadaNormalCodigoQR);
        ImageView iVLLamadaAnonimaCodigoQR = (ImageView) viewInflate.findViewById(R.id.iVLLamadaAnonimaCodigoQR);
        ImageView iVLLamadaPagoRevertidoCodigoQR = (ImageView) viewInflate.findViewById(R.id.iVLLamadaPagoRevertidoCodigoQR);
        ImageView iVTransferirCodigoQR = (ImageView) viewInflate.findViewById(R.id.iVTransferirCodigoQR);

        lLGenerarCodigoQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Generating a code needs contacts and call permissions; from M on the picker is
                // started from onRequestPermissionsResult, and below M it starts here when both
                // are granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Agregando permiso para acceder a los contactos
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.CALL_PHONE}, CodigosUSSD.READ_CONTACTS_AND_PHONE_CALL_CODE);
                } else {
                    if (CheckPermission(Manifest.permission.READ_CONTACTS) && CheckPermission(Manifest.permission.CALL_PHONE)) {
                        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                        startActivityForResult(intent,PICK_CONTACT_REQUEST);
                        TipoDeSeleccion = "CodigoQR";
                    }else{
                        Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        lLCaptarCodigoQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //Solicitando permiso para usar la cámara
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, CodigosUSSD.CAMERA_CODE);
                } else {
                    if (CheckPermission(Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(Inicio.this,LectorQRActivity.class);
                        intent.putExtra("TipoDeLecturaQR","NumeroYNombreContacto");
                        startActivity(intent);
                    }else{
                        Toast.makeText(Inicio.this,"Usted ha denegado el acceso.",Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The four action buttons dial from the number shown in the captured panel, which onResume
        // fills after a QR read.
        iVLLamadaNormalCodigoQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // As with the floating button, the field is set before the call so the permission
                // callback on M and later dials the same code.
                TipoDeCodigo = "LlamadaNormalCodigoQR";
                RealizarLlamadaCodigoUSSD("LlamadaNormalCodigoQR");
            }
        });

        iVLLamadaAnonimaCodigoQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipoDeCodigo = "LlamadaAnonimaCodigoQR";
                RealizarLlamadaCodigoUSSD("LlamadaAnonimaCodigoQR");
            }
        });

        iVLLamadaPagoRevertidoCodigoQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipoDeCodigo = "LlamadaPagoRevertidoCodigoQR";
                RealizarLlamadaCodigoUSSD("LlamadaPagoRevertidoCodigoQR");
            }
        });

        iVTransferirCodigoQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipoDeCodigo = "TransferirCodigoQR";
                RealizarLlamadaCodigoUSSD("TransferirCodigoQR");
            }
        });

        builder.setNegativeButton("Atrás", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                alertDialogCodigoQRActivo = false;
                dialog.cancel();
            }
        });

        builder.create().show();
        // Set after show, so onResume can route a later QR read to this dialog until Atrás clears
        // it.
        alertDialogCodigoQRActivo = true;
    }
}
