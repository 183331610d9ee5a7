/*
 * Shows a help screen for one section of the app, picked by a "tituloSeccion" string passed as an
 * Intent extra. onCreate loads the layout, binds the icon and two text views, then reads the extra
 * once. A switch matches it against fixed section names and fills the icon, heading and a long
 * Spanish description for that section. If no extras arrive, or the name matches no case, nothing
 * is set from code and the views show whatever the layout gives them.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Starting this activity with an extra "tituloSeccion" set to one of the exact case labels below,
 * such as "Voz", shows the matching section's help; it keeps no state beyond what onCreate sets.
 */
public class InformacionActivity extends AppCompatActivity {

    public static ContentResolver contentResolver;
    /**
     * Both text views are filled only inside the switch in onCreate and are never read back, so
     * they act as output targets for the chosen section.
     */
    private TextView tVTituloInformacion, tVDescripcionInformacion;
    /**
     * Receives a drawable resource per section; it is null until findViewById runs after
     * setContentView.
     */
    private ImageView iVIconoInformacion;
    /**
     * The empty default matches no case label, so when the activity starts with no extras the
     * switch falls through every case and the layout's own contents stay on screen.
     */
    private String tituloSeccion = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first so the framework can set up the activity before the
        // layout is inflated and views are looked up.
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, because those lookups search the view
        // tree inflated here and would find nothing without it.
        setContentView(R.layout.activity_informacion);
        // The return value of getSupportActionBar is used directly, so this assumes the activity's
        // theme supplies a support action bar.
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        iVIconoInformacion = findViewById(R.id.iVIconoInformacion);
        tVTituloInformacion = findViewById(R.id.tVTituloInformacion);
        tVDescripcionInformacion = findViewById(R.id.tVDescripcionInformacion);
        Intent intent = getIntent();
        // getExtras returns null when the launching Intent carries no extras, which the null check
        // below guards against.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the key is missing, and a switch on a null String
            // throws, so a caller that passes any extras must also pass this key.
            tituloSeccion = bundle.getString("tituloSeccion");
        }
        // The String switch compares with equals, so matching is exact and case-sensitive: "saldo"
        // or "Saldo " would skip every case. There is no default branch, so an unknown name leaves
        // all three views as the layout set them.
        switch (tituloSeccion) {
            // Each case follows the same pattern: set the section's icon, then its heading, then
            // its description. Its break stops execution from falling into the next case, which
            // would overwrite all three views with that section's content.
            case "Saldo":
                iVIconoInformacion.setImageResource(R.drawable.ic_saldo_informacion);
                tVTituloInformacion.setText("Sección Saldo");
                // Line breaks inside the text use "\r\n" pairs, and a blank line is written as a
                // lone "\r\n" between paragraphs. The TextView shows the text as plain multi-line
                // content.
                tVDescripcionInformacion.setText("Incluye todas las opciones que brinda Cubacel a sus clientes sobre este apartado. \r\n" +
                        "\r\n" +
                        "Opciones: \r\n" +
                        "-Consultar el saldo y el bono disponible. \r\n" +
                        "-Recargar el saldo de forma directa, mediante el ingreso de los números de una targeta prepago. \r\n" +
                        "-Incrementa el saldo en 1 ó 2 CUC a descontar en la próxima recarga. \r\n" +
                        "-Transferir del saldo principal a otro número. \r\n" +
                        "\r\n" +
                        "Adelanta Saldo: Consiste en incrementar el saldo en 1 ó 2 CUC a descontar en la próxima recarga. Si usted recarga en los primeros 3 días no se le descontará ningún costo adicional, pero si recarga a partir del cuarto día se le descontará un costo fijo de $0.20. Para solicitar dicho servicio usted debe contar con: \r\n" +
                        "-Un saldo igual o menor a $0.03. \r\n" +
                        "-No tener bonos disponibles de Minutos, SMS o de Dinero. \r\n" +
                        "-Haber realizado una recarga en los últimos dos meses. \r\n" +
                        "-No tener otros adelantos pendientes por pagar. \r\n" +
                        "\r\n" +
                        "Los usuarios, como es natural suelen preocuparse de que su saldo sea robado al realizar un envío, por lo que no cuesta aclarar que Q' me queda? no está envuelta en estos tipos de fraudes. Usted como último paso para realizar una transferencia deberá aprobarla en un mensaje enviado por Cubacel con toda la información de la operación que pretende realizar. \r\n" +
                        "\r\n" +
                        "Ejemplo: \r\n" +
                        "Usted va a transferir 1 cuc al número 55555555. Marque 1 para confirmar o 2 para cancelar. \r\n" +
                        "\r\n" +
                        "Garantía: \r\n" +
                        "Una vez realizada la transferencia recibirá un mensaje de dicha empresa notificándole todos los datos de esta operación.");
                break;
            // The description names the dial prefixes for collect and anonymous calls as plain
            // text; nothing in this screen dials them.
            case "Llamadas":
                iVIconoInformacion.setImageResource(R.drawable.ic_llamadas_informacion);
                tVTituloInformacion.setText("Sección Llamadas");
                tVDescripcionInformacion.setText("Diseñada para facilitar el marcado rápido a sus contactos, con posibilidad de efectuar llamadas de cobro revertido (*99) y anónimas (#31#). Contiene una pequeña agenda con números de gran utilidad en diferentes situaciones. \r\n" +
                        "\r\n" +
                        "Algunos modelos de teléfonos no admiten realizar llamadas de cobro revertido marcando el clásico código (*99), para ello hemos incorporado en la configuración de Q' me queda? un método de marcado alternativo (*+99) que funciona en la mayoría de estos modelos.");
                break;
            // "Datos", "SMS" and "Voz" share the same layout of text, with Requisitos, Vigencia
            // and Notas paragraphs. Only the icon, the heading and the service-specific sentences
            // differ.
            case "Datos":
                iVIconoInformacion.setImageResource(R.drawable.ic_datos_informacion);
                tVTituloInformacion.setText("Sección Datos");
                tVDescripcionInformacion.setText("Destinada a los clientes prepago, en ella podrán consultar el estado del servicio de datos, así como adquirir paquetes que se ajusten a sus necesidades. \r\n" +
                        "\r\n" +
                        "Requisitos: \r\n" +
                        "-Poseer una línea activada con un saldo igual o superior al precio de la opción que usted pretenda adquirir, pues el costo será descontado de su saldo principal. \r\n" +
                        "\r\n" +
                        "Vigencia: \r\n" +
                        "30 días desde el momento en punto en que se efectuó la compra, a excepción de la Bolsa Correo que el conteo comenzará tras su primer uso. \r\n" +
                        "\r\n" +
                        "Notas: \r\n" +
                        "-El bono recibido por una promoción no se puede utilizar para adquirir estos servicios.");
                break;
            case "SMS":
                iVIconoInformacion.setImageResource(R.drawable.ic_sms_informacion);
                tVTituloInformacion.setText("Sección SMS");
                tVDescripcionInformacion.setText("Destinada a los clientes prepago, en ella podrán consultar el estado del servicio de mensajería, así como adquirir paquetes que se ajusten a sus necesidades. La cantidad de SMS depende del plan que compre. \r\n" +
                        "\r\n" +
                        "Requisitos: \r\n" +
                        "-Poseer una línea activa con un saldo igual o superior al precio de la opción que usted pretenda adquirir, pues el costo será descontado de su saldo principal. \r\n" +
                        "\r\n" +
                        "Vigencia: \r\n" +
                        "30 días desde el momento en punto en que se efectuó la compra. \r\n" +
                        "\r\n" +
                        "Notas: \r\n" +
                        "-El bono recibido por una promoción no se puede utilizar para adquirir estos servicios. \r\n" +
                        "-Al momento de descontar se comenzará por el bono y luego por dichos paquetes.");
                break;
            // The time ranges and per-minute rate in this text are fixed strings, so updating them
            // means editing this literal.
            case "Voz":
                iVIconoInformacion.setImageResource(R.drawable.ic_voz_informacion);
                tVTituloInformacion.setText("Sección Voz");
                tVDescripcionInformacion.setText("Destinada a los clientes prepago, en ella podrán consultar el estado del servicio de voz, así como adquirir paquetes que se ajusten a sus necesidades. La cantidad de minutos depende del plan que compre. \r\n" +
                        "\r\n" +
                        "Estos planes funcionan para las llamadas que se realizan hacia las redes móvil/fija y las llamadas recibidas desde la red fija, en el horario normal (7:00AM - 10:59PM), pero para el horario reducido (11:00PM - 5:59AM) se mantiene la tarifa vigente: $0.10 c/min. \r\n" +
                        "\r\n" +
                        "Requisitos: \r\n" +
                        "-Poseer una línea activa con un saldo igual o superior al precio de la opción que usted pretenda adquirir, pues el costo de dicha compra será descontado de su saldo principal. \r\n" +
                        "\r\n" +
                        "Vigencia: \r\n" +
                        "30 días desde el momento en punto en que se efectuó la compra. \r\n" +
                        "\r\n" +
                        "Notas: \r\n" +
                        "-El bono recibido por una promoción no se puede utilizar para adquirir estos servicios. \r\n" +
                        "-Al momento de descontar se comenzará por el bono y luego por los paquetes.");
                break;
            // The label contains a space, so the caller must send "Plan Amigos" exactly, including
            // the space and the capital A.
            case "Plan Amigos":
                iVIconoInformacion.setImageResource(R.drawable.ic_plan_amigos_informacion);
                tVTituloInformacion.setText("Sección Plan Amigos");
                tVDescripcionInformacion.setText("Detinada a los clientes prepago, en ella podrán activar por el valor de $1.00 una modalidad del servicio de voz, que les permitirá incribir hasta tres números fijos o móviles (mínimo unos y máximo tres), a los cuales podrá emitir llamadas nacionales en el horario normal (7:00AM - 10:59PM) a una tarifa más económica: $0.20 c/min; en el horario reducido (11:00PM - 6:59AM) se mantiene la tarifa vigente $0.10 c/min. \r\n" +
                        "\r\n" +
                        "Requisitos: \r\n" +
                        "-Poseer una línea activa con un saldo igual o superior al precio de este servicio o al precio de una de sus opciones adicionales, pues los costos serán descontados de su saldo principal. \r\n" +
                        "\r\n" +
                        "Vigencia: \r\n" +
                        "-El plan no se vence, pues el 3 de mayo del 2018 se eliminó el pago de la renta mensual. \r\n" +
                        "\r\n" +
                        "Notas: \r\n" +
                        "-EL bono recibido por una promoción no se puede utilizar para la activación de esta modalidad o la activación de una de sus opciones adicionales. \r\n" +
                        "-Al momento comenzar a aplicar está modalidad se tendrá en cuenta si usted cuenta con bono, de ser así el descuento iniciará por este. \r\n" +
                        "-La incripción de los tres primeros números y la eliminación de cualquier número en cualquier momento son gratuitas; pero al sustituir un número por otro nuevo se le descontarán de su saldo principal $0.10 por cada número sustituido. Los números podrán cambiarse hasta tres veces por mes. \r\n" +
                        "-El Plan Amigos no aplica para las llamadas recibidas ni las llamadas de cobro revertido, solo para las llamadas emitidas. En ningún caso aplica para los números internacionales. \r\n" +
                        "-Si el número a inscribir es un móvil el formato es: 5 XXXXXXX y si el número es un fijo, debe anotar el código de la provincia a que pertenece seguido del número XXXXXXXX.");
                break;
            // The label contains the accented "í", so "Mi Linea" without the accent would not
            // match and would leave the default views.
            case "Mi Línea":
                iVIconoInformacion.setImageResource(R.drawable.ic_mi_linea_informacion);
                tVTituloInformacion.setText("Sección Mi Línea");
                // Unlike most earlier sections, this text switches from "\r\n" to a bare "\n"
                // partway through. Both produce a line break in a TextView.
                tVDescripcionInformacion.setText("Ofrece información de su tarjeta SIM (Operador, Número Telefónico, País, Imei y Imsi). Genera automáticamente un Código QR con dichos datos, permitiéndole a usted compartirlos con sus amigos. \r\n" +
                        "\r\n" +
                        "Notas: \r\n" +
                        "-Puedes copiar los datos de su tarjeta SIM en el porta papeles presionando sobre ellos. \n" +
                        "-Mientras Q' me queda? esté ejecutándose en primer plano; usted será alertado mediante una notificación cuando su dispositivo se encuentre fuera del área de cobertura (algunos modelos de teléfonos móviles no son compatibles con esta opción). La prestación puede ser deshabilitada en los Ajustes.");
                break;
            // This case uses the ic_une drawable rather than an "_informacion" icon like the other
            // sections.
            case "UNE":
                iVIconoInformacion.setImageResource(R.drawable.ic_une);
                tVTituloInformacion.setText("Sección UNE");
                // The UNE text uses only "\n" separators, with "\n\n" for paragraph gaps. Each
                // piece begins with its own line break instead of ending with one, so the first
                // paragraph has no leading break.
                tVDescripcionInformacion.setText(
                        "Permite calcular detalladamente el importe a pagar según los KWh consumidos. Contiene un pequeño registro en donde se almacena el conmuso resultante de las lecturas calculadas y el importe a pagar según dicho consumo. " +
                                "\n\nModos de uso: " +
                                "\n-EL primer modo consiste en calcular una única lectura; para ello deben estar en 00000 kWh tanto la lectura actual como la lectura anterior; una vez cumplido este requisito usted deberá realizar una nueva lectura y presionar el botón CALCULAR. " +
                                "\n-El segundo modo está diseñado para restar la lectura actual con la lectura anterior y calcular el resultado de esta operación; para ello deben introcudir dos nuevas lecturas ó poseer una lectura anterior ya intoducida; una vez cumplido uno de los dos requisitos usted deberá presionar el botón CALCULAR. " +
                                "\n\nNotas: " +
                                "\n-Una vez presionado el botón CALCULAR y efectuada la operación, se guardarán automáticamente tanto el consumo como el importe en el registro. " +
                                "\n-Q' me queda? le posibilita eliminar de forma permanente cualquier consumo almacenado en el registro. " +
                                "\n-Usted puede volver a establecer ambas lecturas en el valor 00000 kWh simplemente presionando sobre la opción LIMPIAR y confirmando que está dispuesto a efectuar esta operación. " +
                                "\n-Cada una de las operaciones que supongan la modificación o eliminación de cualquier dato de la sección, están equipadas con un diálogo de alerta en donde usted tendrá que dar su aprobación antes de efectuar dicha operación.");
                // This is the last case, so its break has no following case to guard against. It
                // keeps the pattern consistent if another section is added after it.
                break;
        }
    }
}
