/*
 * Shows a screen with the app's terms of use and privacy text. onCreate fills a string array with
 * heading and paragraph pieces and joins the first thirteen into a single TextView. Line spacing
 * lives inside the pieces themselves rather than in the layout.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class CondicionesDeUsoActivity extends AppCompatActivity {

    private TextView tVCondicionesDeUso;
    private String[] cadenaCondiciones;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condiciones_de_uso);

        /*Agregando botón atrás a la aplicación*/

        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);

        tVCondicionesDeUso = (TextView) findViewById(R.id.tVCondicionesDeUso);

        // Twenty slots are allocated, but only indices 0 to 12 are filled; the rest stay null and
        // are left out of the joined text below.
        cadenaCondiciones = new String[20];

        cadenaCondiciones[0] = "Q' me queda? está destinada a proporcionarles a todo aquel que la use un sencillo y rápido acceso a la mayoría de los servicios ofrecidos por ETECSA; por lo que reconocemos la importancia de proporcionarles a los usuarios de Q' me queda? una correcta gestión y protección de su información.";

        // Pieces that open a section start with a blank line (two CRLF pairs), while body pieces
        // start with a single CRLF so they sit directly under their heading.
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

        cadenaCondiciones[12] = "\r\nEn caso de que a usted le surja alguna duda en relación a nuestra política de privacidad puede comunicarse con nosotros a través del siguiente correo electrónico: contacto@app.example";

        // The pieces are joined in index order, so adding a section means filling a new index and
        // extending this chain as well. The final pair of CRLFs leaves blank space after the last
        // paragraph.
        tVCondicionesDeUso.setText("" + cadenaCondiciones[0] + cadenaCondiciones[1] + cadenaCondiciones[2] + cadenaCondiciones[3] + cadenaCondiciones[4] + cadenaCondiciones[5] + cadenaCondiciones[6] + cadenaCondiciones[7] + cadenaCondiciones[8] + cadenaCondiciones[9] + cadenaCondiciones[10] + cadenaCondiciones[11] + cadenaCondiciones[12] + "\r\n\r\n");

    }
}
