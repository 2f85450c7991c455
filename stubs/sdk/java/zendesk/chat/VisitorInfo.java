// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

public class VisitorInfo {
    private final String name;
    private final String email;

    private VisitorInfo(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() { return name; }

    public String getEmail() { return email; }

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private String name;
        private String email;

        public Builder withName(String name) { this.name = name; return this; }

        public Builder withEmail(String email) { this.email = email; return this; }

        public VisitorInfo build() { return new VisitorInfo(name, email); }
    }
}
