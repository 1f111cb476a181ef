package alrelio.android.consumer.data.models;

/**
 * A document a claim under a plan asks for, as the app config lists it.
 */
public class ADPPDocumentResponse {
    public ADPPDocumentResponse() {
    }
}
