// Stand-in for the Zendesk Chat SDK (not served here): a local chat session the app drives; no agent answers.
package zendesk.chat;

public enum ChatSessionStatus { INITIALIZING, CONFIGURING, STARTED, ENDING, ENDED }
