/*
 * Displays a tiered breakdown of a consumption figure and its charge, both received as intent
 * extras. onCreate binds the twenty row views and the two total views, reads ConsumoUNE and
 * ImporteUNE, then fills the table and the totals. RellenarTabla finds the one tier the reading
 * falls in. It writes into that row the excess over the tier's lower bound and the computed
 * charge, and fixed full-tier amounts into every row below it. RellenarDatosTotales only echoes
 * the received total and charge; nothing here recomputes the total from the rows.
 */
package cu.com.roche.carlosdaniel.qmequeda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * The table is filled once, in onCreate; nothing here updates it later.
 */
public class ConsumoDetalladoUNE extends AppCompatActivity {
    /**
     * Row n of the table uses tVConsumoN for the units in tier n and tVImporteN for that tier's
     * charge, with n running from 1 (up to 100 units) to 10 (above 5000).
     */
    private TextView tVImporte1ConsumoDetalladoUNE, tVImporte2ConsumoDetalladoUNE, tVImporte3ConsumoDetalladoUNE,
            tVImporte4ConsumoDetalladoUNE, tVImporte5ConsumoDetalladoUNE, tVImporte6ConsumoDetalladoUNE,
            tVImporte7ConsumoDetalladoUNE, tVImporte8ConsumoDetalladoUNE, tVImporte9ConsumoDetalladoUNE,
            tVImporte10ConsumoDetalladoUNE, tVConsumo1ConsumoDetalladoUNE, tVConsumo2ConsumoDetalladoUNE,
            tVConsumo3ConsumoDetalladoUNE, tVConsumo4ConsumoDetalladoUNE, tVConsumo5ConsumoDetalladoUNE,
            tVConsumo6ConsumoDetalladoUNE, tVConsumo7ConsumoDetalladoUNE, tVConsumo8ConsumoDetalladoUNE,
            tVConsumo9ConsumoDetalladoUNE, tVConsumo10ConsumoDetalladoUNE, tVTotalAPagarConsumoDetalladoUNE,
            tVConsumoTotalConsumoDetalladoUNE;
    /**
     * These stay 0 and 0.0 when the intent carries no extras, and RellenarTabla then treats the
     * reading as zero.
     */
    private int consumo;
    private double importe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_consumo_detallado_une);

        tVImporte1ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte1ConsumoDetalladoUNE);
        tVImporte2ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte2ConsumoDetalladoUNE);
        tVImporte3ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte3ConsumoDetalladoUNE);
        tVImporte4ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte4ConsumoDetalladoUNE);
        tVImporte5ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte5ConsumoDetalladoUNE);
        tVImporte6ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte6ConsumoDetalladoUNE);
        tVImporte7ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte7ConsumoDetalladoUNE);
        tVImporte8ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte8ConsumoDetalladoUNE);
        tVImporte9ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte9ConsumoDetalladoUNE);
        tVImporte10ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVImporte10ConsumoDetalladoUNE);
        tVConsumo1ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo1ConsumoDetalladoUNE);
        tVConsumo2ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo2ConsumoDetalladoUNE);
        tVConsumo3ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo3ConsumoDetalladoUNE);
        tVConsumo4ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo4ConsumoDetalladoUNE);
        tVConsumo5ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo5ConsumoDetalladoUNE);
        tVConsumo6ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo6ConsumoDetalladoUNE);
        tVConsumo7ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo7ConsumoDetalladoUNE);
        tVConsumo8ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo8ConsumoDetalladoUNE);
        tVConsumo9ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo9ConsumoDetalladoUNE);
        tVConsumo10ConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumo10ConsumoDetalladoUNE);
        tVConsumoTotalConsumoDetalladoUNE = (TextView) findViewById(R.id.tVConsumoTotalConsumoDetalladoUNE);
        tVTotalAPagarConsumoDetalladoUNE = (TextView) findViewById(R.id.tVTotalAPagarConsumoDetalladoUNE);

        // The keys must match what the launching code puts in the intent; a missing key makes
        // getInt and getDouble fall back to 0 and 0.0.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            consumo = extras.getInt("ConsumoUNE");
            importe = extras.getDouble("ImporteUNE");
        }

        // Both calls only set text, so their order has no effect; the total charge shown comes
        // from the caller, not from the row amounts.
        RellenarTabla(consumo);
        RellenarDatosTotales(consumo, importe);
    }

    // Desglosa el consumo y su importe por tramos de la tarifa
    private void RellenarTabla(int consumo) {

        int totalConsumo;
        // Branches run from the highest tier down and their bounds are contiguous, so each
        // non-negative reading matches exactly one; a negative reading matches none and leaves
        // every row at its layout text. Rows above the matched tier are never written.
        if (consumo > 5000) {
            // Tier 10 holds whatever exceeds 5000: a reading of 5200 shows 200 units, charged 200
            // × 5.0 = 1000.0.
            totalConsumo = consumo - 5000;
            tVConsumo10ConsumoDetalladoUNE.setText(totalConsumo + "");
            // Full-tier sizes, from the top down: 4000, 500, 150, five tiers of 50, and the first
            // 100, which together sum to 5000.
            tVConsumo9ConsumoDetalladoUNE.setText("4000");
            tVConsumo8ConsumoDetalladoUNE.setText("500");
            tVConsumo7ConsumoDetalladoUNE.setText("150");
            tVConsumo6ConsumoDetalladoUNE.setText("50");
            tVConsumo5ConsumoDetalladoUNE.setText("50");
            tVConsumo4ConsumoDetalladoUNE.setText("50");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            // Only the partial tier's amount is computed. It uses Double's default text, so it can
            // read 126.0 where the fixed rows read 126.00. Amounts at a fractional rate are rounded
            // to cents, so 3×0.8 reads 2.4 and not 2.4000000000000004.
            tVImporte10ConsumoDetalladoUNE.setText((totalConsumo * 5.0) + "");
            // Each fixed amount is the full tier times its rate: 4000 × 3.0, 500 × 2.0, 150 × 1.8,
            // then 50 × 1.5, 0.8, 0.6, 0.4 and 0.3, and 100 × 0.09.
            tVImporte9ConsumoDetalladoUNE.setText("12000.00");
            tVImporte8ConsumoDetalladoUNE.setText("1000.00");
            tVImporte7ConsumoDetalladoUNE.setText("270.00");
            tVImporte6ConsumoDetalladoUNE.setText("75.00");
            tVImporte5ConsumoDetalladoUNE.setText("40.00");
            tVImporte4ConsumoDetalladoUNE.setText("30.00");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 1001 && consumo <= 5000) {
            // For 1200 the row shows 200 units and 200 × 3.0 = 600.0; whole-number rates give
            // exact products, so no rounding is applied.
            totalConsumo = consumo - 1000;
            tVConsumo9ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo8ConsumoDetalladoUNE.setText("500");
            tVConsumo7ConsumoDetalladoUNE.setText("150");
            tVConsumo6ConsumoDetalladoUNE.setText("50");
            tVConsumo5ConsumoDetalladoUNE.setText("50");
            tVConsumo4ConsumoDetalladoUNE.setText("50");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte9ConsumoDetalladoUNE.setText((totalConsumo * 3.0) + "");
            tVImporte8ConsumoDetalladoUNE.setText("1000.00");
            tVImporte7ConsumoDetalladoUNE.setText("270.00");
            tVImporte6ConsumoDetalladoUNE.setText("75.00");
            tVImporte5ConsumoDetalladoUNE.setText("40.00");
            tVImporte4ConsumoDetalladoUNE.setText("30.00");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 501 && consumo <= 1000) {
            // For 800 the row shows 300 units and 300 × 2.0 = 600.0.
            totalConsumo = consumo - 500;
            tVConsumo8ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo7ConsumoDetalladoUNE.setText("150");
            tVConsumo6ConsumoDetalladoUNE.setText("50");
            tVConsumo5ConsumoDetalladoUNE.setText("50");
            tVConsumo4ConsumoDetalladoUNE.setText("50");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte8ConsumoDetalladoUNE.setText((totalConsumo * 2.0) + "");
            tVImporte7ConsumoDetalladoUNE.setText("270.00");
            tVImporte6ConsumoDetalladoUNE.setText("75.00");
            tVImporte5ConsumoDetalladoUNE.setText("40.00");
            tVImporte4ConsumoDetalladoUNE.setText("30.00");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 351 && consumo <= 500) {
            totalConsumo = consumo - 350;
            tVConsumo7ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo6ConsumoDetalladoUNE.setText("50");
            tVConsumo5ConsumoDetalladoUNE.setText("50");
            tVConsumo4ConsumoDetalladoUNE.setText("50");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            // Rounds to cents by scaling by 100, rounding to the nearest long and dividing back: 3
            // units give round(540.0) / 100.0 = 5.4.
            tVImporte7ConsumoDetalladoUNE.setText((Math.round(totalConsumo * 1.8 * 100) / 100.0) + "");
            tVImporte6ConsumoDetalladoUNE.setText("75.00");
            tVImporte5ConsumoDetalladoUNE.setText("40.00");
            tVImporte4ConsumoDetalladoUNE.setText("30.00");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 301 && consumo <= 350) {
            // For 320 the row shows 20 units and round(20 × 1.5 × 100) / 100.0 = 30.0.
            totalConsumo = consumo - 300;
            tVConsumo6ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo5ConsumoDetalladoUNE.setText("50");
            tVConsumo4ConsumoDetalladoUNE.setText("50");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte6ConsumoDetalladoUNE.setText((Math.round(totalConsumo * 1.5 * 100) / 100.0) + "");
            tVImporte5ConsumoDetalladoUNE.setText("40.00");
            tVImporte4ConsumoDetalladoUNE.setText("30.00");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 251 && consumo <= 300) {
            totalConsumo = consumo - 250;
            tVConsumo5ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo4ConsumoDetalladoUNE.setText("50");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte5ConsumoDetalladoUNE.setText((Math.round(totalConsumo * 0.8 * 100) / 100.0) + "");
            tVImporte4ConsumoDetalladoUNE.setText("30.00");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 201 && consumo <= 250) {
            // For 230 the row shows 30 units and round(30 × 0.6 × 100) / 100.0 = 18.0.
            totalConsumo = consumo - 200;
            tVConsumo4ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo3ConsumoDetalladoUNE.setText("50");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte4ConsumoDetalladoUNE.setText((Math.round(totalConsumo * 0.6 * 100) / 100.0) + "");
            tVImporte3ConsumoDetalladoUNE.setText("20.00");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 151 && consumo <= 200) {
            totalConsumo = consumo - 150;
            tVConsumo3ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo2ConsumoDetalladoUNE.setText("50");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte3ConsumoDetalladoUNE.setText((Math.round(totalConsumo * 0.4 * 100) / 100.0) + "");
            tVImporte2ConsumoDetalladoUNE.setText("15.00");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 101 && consumo <= 150) {
            // For 101 only one unit lands in tier 2, charged 0.3.
            totalConsumo = consumo - 100;
            tVConsumo2ConsumoDetalladoUNE.setText(totalConsumo + "");
            tVConsumo1ConsumoDetalladoUNE.setText("100");
            tVImporte2ConsumoDetalladoUNE.setText((Math.round(totalConsumo * 0.3 * 100) / 100.0) + "");
            tVImporte1ConsumoDetalladoUNE.setText("9.00");
        } else if (consumo >= 0 && consumo <= 100) {
            tVConsumo1ConsumoDetalladoUNE.setText(consumo + "");
            // 100 units give round(900.0) / 100.0 = 9.0, the same amount the higher branches write
            // as 9.00 for the full first tier.
            tVImporte1ConsumoDetalladoUNE.setText((Math.round(consumo * 0.09 * 100) / 100.0) + "");
        }

    }

    /**
     * Shows the received figures with default int and Double text, so a charge of 12.5 reads 12.5,
     * not 12.50.
     */
    private void RellenarDatosTotales(int consumo, double importe) {
        tVConsumoTotalConsumoDetalladoUNE.setText(consumo + "");
        tVTotalAPagarConsumoDetalladoUNE.setText(importe + "");
    }
}
