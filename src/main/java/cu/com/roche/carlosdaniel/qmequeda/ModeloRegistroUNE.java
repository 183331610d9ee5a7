package cu.com.roche.carlosdaniel.qmequeda;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import io.realm.RealmObject;

/**
 * One stored UNE result: when it was calculated, the consumption in kWh and the amount to pay, both
 * kept as the text UneFragment shows.
 */
public class ModeloRegistroUNE extends RealmObject {

    private static final AtomicInteger ultimoId = new AtomicInteger();

    private int id;
    private Date fecha;
    private String consumo;
    private String importe;

    public ModeloRegistroUNE() {
        // Realm needs a constructor without arguments.
    }

    public ModeloRegistroUNE(String consumo, String importe) {
        this.id = ultimoId.incrementAndGet();
        this.fecha = new Date();
        this.consumo = consumo;
        this.importe = importe;
    }

    public Date getFecha() {
        return fecha;
    }

    public String getConsumo() {
        return consumo;
    }

    public String getImporte() {
        return importe;
    }
}
