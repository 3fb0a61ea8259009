package weblogic.wtc.jatmi;

/**
 * Stand-in for the gateway's FML32 buffer, held like an FML buffer.
 */
public class TypedFML32 extends TypedFML {
    private static final long serialVersionUID = 1L;

    public String getType() {
        return "FML32";
    }
}
