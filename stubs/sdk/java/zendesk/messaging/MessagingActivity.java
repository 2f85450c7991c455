// Stand-in for the Zendesk Messaging SDK (not served here): a plain chat screen over the stand-in chat session.
package zendesk.messaging;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import zendesk.chat.Chat;
import zendesk.chat.ChatSessionStatus;
import zendesk.chat.ObservationScope;
import zendesk.chat.Providers;

/**
 * Shows the session's messages, sends what the visitor types and ends the chat on "End chat";
 * it closes itself when the session ends.
 */
public class MessagingActivity extends Activity {
    public static final String EXTRA_TITLE_RES = "zendesk.messaging.TITLE_RES";
    public static final String EXTRA_ENGINES = "zendesk.messaging.ENGINES";

    private final ObservationScope scope = new ObservationScope();

    public static Builder builder() { return new Builder(); }

    public static class Builder {
        private final List<String> engines = new ArrayList<>();
        private int titleRes;

        public Builder withEngines(Engine... engines) {
            for (Engine e : engines) this.engines.add(e.getId());
            return this;
        }

        public Builder withToolbarTitleRes(int titleRes) { this.titleRes = titleRes; return this; }

        /**
         * This stub ignores the configurations argument and puts only the title resource and
         * engine IDs into the intent, whereas the SDK's builder passes the given configurations on
         * to the messaging screen it opens.
         */
        public Intent intent(Context context, Configuration... configurations) {
            Intent intent = new Intent(context, MessagingActivity.class);
            intent.putExtra(EXTRA_TITLE_RES, titleRes);
            intent.putStringArrayListExtra(EXTRA_ENGINES, new ArrayList<>(engines));
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int titleRes = getIntent().getIntExtra(EXTRA_TITLE_RES, 0);
        if (titleRes != 0) setTitle(titleRes);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView log = new TextView(this);
        EditText input = new EditText(this);
        input.setHint("Type a message");
        Button send = new Button(this);
        send.setText("Send");
        Button end = new Button(this);
        end.setText("End chat");
        root.addView(log);
        root.addView(input);
        root.addView(send);
        root.addView(end);
        setContentView(root);

        Providers providers = Chat.INSTANCE.providers();
        if (providers == null) {
            finish();
            return;
        }
        log.setText(String.join("\n", providers.chatProvider().getChatState().getMessages()));
        providers.chatProvider().observeChatState(scope, state -> runOnUiThread(() -> {
            log.setText(String.join("\n", state.getMessages()));
            if (state.getChatSessionStatus() == ChatSessionStatus.ENDED) finish();
        }));
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) {
                providers.chatProvider().sendMessage(text);
                input.setText("");
            }
        });
        end.setOnClickListener(v -> providers.chatProvider().endChat(null));
    }

    @Override
    protected void onDestroy() {
        scope.cancel();
        super.onDestroy();
    }
}
