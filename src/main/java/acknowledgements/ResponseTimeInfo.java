package acknowledgements;

/** The room's expected response time shown in the chat footer. */
public class ResponseTimeInfo {
    public String responseTime;
}
