/*
 * Background task that only calls the exchange's handleResult with null and returns no result.
 */
package app.tasks;

public class ReportTask extends JsonTask{

    public ReportTask(JsonExchange exchange) {
        super(exchange);
    }

    @Override
    protected String doInBackground(Object... params) {
        exchange.handleResult(null);
        return null;
    }
}
