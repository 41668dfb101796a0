/*
 * Builds a fixed chat history from hard-coded JSON payloads and serves it through the RoomModel
 * interface without any polling. The constructor parses each payload with the Gson instance from
 * NetworkClients, either inline or through the public get…Message helpers, and appends the results
 * to a temporary list whose insertion order becomes the order of the published list. Every parse
 * sits in its own try/catch, so a bad payload becomes a blank ChatRoomMessage instead of an
 * exception, and the list holds 23 entries once construction finishes. getInitialMessages is the
 * only method that hands the list out, by posting it on the default EventBus.
 */
package app.chat;

import com.solretor.talkspaceapp.chat.model.RoomModel;
import com.solretor.talkspaceapp.common.pojo.ChatRoomMessage;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import app.events.MessageListEvent;
import app.network2.NetworkClients;

/**
 * Satisfies RoomModel with canned data only: the pulling methods are empty and the connectivity
 * check is constant, so callers that depend on those hooks get no updates after the first post.
 */
public class SampleRoomModel implements RoomModel {

    /**
     * Public and mutable, so anything that edits this list before getInitialMessages runs changes
     * what gets posted; the initializer's list is replaced at once by the constructor.
     */
    public List<ChatRoomMessage> messages = new LinkedList < > ();

    /**
     * Messages are staged in tempList and added to messages in one addAll at the end, so messages
     * is never seen half-filled by code running inside the constructor.
     */
    public SampleRoomModel() {
        messages = new LinkedList < > ();
        List < ChatRoomMessage > tempList = new LinkedList < > ();
        // The order of add calls is the display order: 6 short/long test entries, then the long
        // text samples, then the single-purpose payloads, ending with another long text sample.
        tempList.add(getOtherUserMessage(true));
        tempList.add(getTestMessage(true));
        tempList.add(getTestMessage(false));
        tempList.add(getTestMessage(true));
        tempList.add(getOtherUserMessage(false));
        tempList.add(getOtherUserMessage(true));
        // Each inline payload follows the same pattern: declare, parse inside try, fall back to a
        // no-arg ChatRoomMessage in catch, then add; the variable is definitely assigned on both
        // paths, which Java requires before the add.
        ChatRoomMessage fusceMessage;
        try {
            // local_message_id 1478633809951 is larger than the int maximum 2147483647, so this
            // and every payload carrying it only parses if the target field can hold a long;
            // otherwise the catch below supplies a blank message.
            fusceMessage = NetworkClients.createGson(false).fromJson("{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Fusce rhoncus porttito. Viva adipising fermentum quam volutpat aliquam. Integ et elittt eget elit facilisis.\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}", ChatRoomMessage.class);
        } catch (Exception e) {
            // A blank message keeps its slot in the list, so the count and the positions of later
            // entries do not shift when one payload fails.
            fusceMessage = new ChatRoomMessage();
        }
        // Repeats message_id 187295 used by the test, medium, long and feedback messages; ids in
        // this list are not unique, so nothing here can be used to tell these entries apart by id.
        tempList.add(fusceMessage);
        // Medium and long variants vary only the message text length, which gives increasingly
        // tall rows of the same sender in sequence.
        tempList.add(getMediumFusceMessage());
        tempList.add(getLongFusceMessage());
        ChatRoomMessage subscriptionMessage;
        try {
            // The leading spaces and embedded newlines in this literal are JSON whitespace and are
            // ignored by the parser; only the quoted values matter.
            subscriptionMessage = NetworkClients.createGson(false).fromJson(" {  \n" +
                "            \"user_id\":40740,\n" +
                "            \"message_id\":173171,\n" +
                "            \"message\":\"Congratulations from the Bluehaven team. Your quarterly subscription will begin now" +
                "\",\n" +
                "            \"message_type\":4,\n" +
                "            \"created_at\":\"2016-06-29 14:36:27\",\n" +
                "            \"reply_id\":18269,\n" +
                "            \"group_id\":18269,\n" +
                "            \"created_from\":1,\n" +
                "            \"local_message_id\":0,\n" +
                "            \"mediaId\":0,\n" +
                "            \"avatar_image\":\"acae0db999847586a08d531db624ceaa\",\n" +
                "            \"user_type\":3,\n" +
                "            \"user_subscription_type\":4,\n" +
                "            \"display_name\":\"Jordan\"\n" +
                "         }", ChatRoomMessage.class);
        } catch (Exception e) {
            subscriptionMessage = new ChatRoomMessage();
        }
        tempList.add(subscriptionMessage);
        ChatRoomMessage shortFusceMessage;
        try {
            // Same sender and ids as fusceMessage above, but with a shorter body, so two entries
            // differ only in text length.
            shortFusceMessage = NetworkClients.createGson(false).fromJson("" +
                "{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Fusce rhoncus porttito. Viva adipising\","
                +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}", ChatRoomMessage.class);
        } catch (Exception e) {
            shortFusceMessage = new ChatRoomMessage();
        }
        tempList.add(shortFusceMessage);
        ChatRoomMessage incomingSessionMessage;
        try {
            // This and the following inline payloads come from user_id 40740 with user_type 3,
            // unlike the test entries from 91941 with user_type 2, so the list mixes two senders.
            incomingSessionMessage = NetworkClients.createGson(false).fromJson(" {  \n" +
                "            \"user_id\":40740,\n" +
                "            \"message_id\":171400,\n" +
                "            \"message\":\"Incoming Live Video Session\",\n" +
                "            \"message_type\":22,\n" +
                "            \"created_at\":\"2016-05-17 14:05:42\",\n" +
                "            \"reply_id\":18269,\n" +
                "            \"group_id\":18269,\n" +
                "            \"created_from\":1,\n" +
                "            \"local_message_id\":0,\n" +
                "            \"mediaId\":0,\n" +
                "            \"avatar_image\":\"acae0db999847586a08d531db624ceaa\",\n" +
                "            \"user_type\":3,\n" +
                "            \"user_subscription_type\":4,\n" +
                "            \"display_name\":\"Jordan\"\n" +
                "         }", ChatRoomMessage.class);
        } catch (Exception e) {
            incomingSessionMessage = new ChatRoomMessage();
        }
        tempList.add(incomingSessionMessage);
        // Each call to getMissedSessionMessage parses a fresh object, so the two entries added
        // from it are distinct instances with equal field values.
        tempList.add(getMissedSessionMessage());
        ChatRoomMessage disconnectedSessionMessage;
        try {
            // message_type values here are taken as given; the model does nothing with them beyond
            // passing them into the parsed object.
            disconnectedSessionMessage = NetworkClients.createGson(false).fromJson(" {  \n" +
                "            \"user_id\":40740,\n" +
                "            \"message_id\":171419,\n" +
                "            \"message\":\"Live Video Session got disconnected\",\n" +
                "            \"message_type\":25,\n" +
                "            \"created_at\":\"2016-05-17 19:16:04\",\n" +
                "            \"reply_id\":18269,\n" +
                "            \"group_id\":18269,\n" +
                "            \"created_from\":1,\n" +
                "            \"local_message_id\":0,\n" +
                "            \"mediaId\":0,\n" +
                "            \"avatar_image\":\"acae0db999847586a08d531db624ceaa\",\n" +
                "            \"user_type\":3,\n" +
                "            \"user_subscription_type\":4,\n" +
                "            \"display_name\":\"Jordan\"\n" +
                "         }", ChatRoomMessage.class);
        } catch (Exception e) {
            disconnectedSessionMessage = new ChatRoomMessage();
        }
        tempList.add(disconnectedSessionMessage);
        ChatRoomMessage endedSessionMessage;
        try {
            endedSessionMessage = NetworkClients.createGson(false).fromJson(" {  \n" +
                "            \"user_id\":40740,\n" +
                "            \"message_id\":171402,\n" +
                "            \"message\":\"Live Video Session ended\",\n" +
                "            \"message_type\":26,\n" +
                "            \"created_at\":\"2016-05-17 14:06:09\",\n" +
                "            \"reply_id\":18269,\n" +
                "            \"group_id\":18269,\n" +
                "            \"created_from\":1,\n" +
                "            \"local_message_id\":0,\n" +
                "            \"mediaId\":0,\n" +
                "            \"avatar_image\":\"acae0db999847586a08d531db624ceaa\",\n" +
                "            \"user_type\":3,\n" +
                "            \"user_subscription_type\":4,\n" +
                "            \"display_name\":\"Jordan\"\n" +
                "         }", ChatRoomMessage.class);
        } catch (Exception e) {
            endedSessionMessage = new ChatRoomMessage();
        }
        tempList.add(endedSessionMessage);
        // The second missed-session entry placed after the ended one means the list is not sorted
        // by created_at; position follows add order only.
        tempList.add(getMissedSessionMessage());
        // getFeedbackMessage's created_at is four hours earlier than the other 91941 entries, yet
        // it appears after them, again showing insertion order wins over timestamps.
        tempList.add(getFeedbackMessage());
        ChatRoomMessage offerMessage;
        try {
            // In the Java literal, \\n becomes the JSON escape \n and \\\" becomes \", so the
            // parsed text holds real line breaks and double quotes; the #button# markers stay as
            // plain characters in the message text.
            offerMessage = NetworkClients.createGson(false).fromJson("{  \n" +
                "            \"user_id\":40740,\n" +
                "            \"message_id\":171501,\n" +
                "            \"message\":\"\\nGet Unlimited Messaging Therapy.\\n\\nPlease click on the \\\"Get Unlimited Messaging Therapy\\\" button below." +
                "\\n#button#-Get Unlimited Messaging Therapy-#button#\",\n" +
                "            \"message_type\":2,\n" +
                "            \"created_at\":\"2016-05-23 22:19:35\",\n" +
                "            \"reply_id\":18269,\n" +
                "            \"group_id\":18269,\n" +
                "            \"created_from\":1,\n" +
                "            \"local_message_id\":0,\n" +
                "            \"mediaId\":0,\n" +
                "            \"avatar_image\":\"acae0db999847586a08d531db624ceaa\",\n" +
                "            \"user_type\":3,\n" +
                "            \"user_subscription_type\":4,\n" +
                "            \"display_name\":\"Jordan\",\n" +
                "            \"offer_id\":1\n" +
                "         }", ChatRoomMessage.class);
        } catch (Exception e) {
            offerMessage = new ChatRoomMessage();
        }
        // offer_id appears only in this payload; whether it lands in a field depends on
        // ChatRoomMessage having a matching member.
        tempList.add(offerMessage);
        tempList.add(getFeedbackMessage());
        tempList.add(getMediumFusceMessage());
        ChatRoomMessage consentMessage;
        try {
            // Same escaping as the offer payload: two \\n pairs give a blank line between the
            // sentence and the #button# text after parsing.
            consentMessage = NetworkClients.createGson(false).fromJson("{\n" +
                "        \"user_id\": 40740,\n" +
                "        \"message_id\": 187471,\n" +
                "        \"message\": \"Before we begin our therapy together, I do need your consent. Please click the button and follow the directions." +
                "\\n" +
                "\\n" +
                " #button#- CLICK HERE -#button#\",\n" +
                "        \"message_type\": 21,\n" +
                "        \"created_at\": \"2016-11-14 16:54:13\",\n" +
                "        \"reply_id\": 18269,\n" +
                "        \"group_id\": 18269,\n" +
                "        \"created_from\": 1,\n" +
                "        \"local_message_id\": 0,\n" +
                "        \"mediaId\": 0,\n" +
                "        \"avatar_image\": \"acae0db999847586a08d531db624ceaa\",\n" +
                "        \"user_type\": 3,\n" +
                "        \"user_subscription_type\": 4,\n" +
                "        \"display_name\": \"Jordan\"\n" +
                "      }", ChatRoomMessage.class);
        } catch (Exception e) {
            consentMessage = new ChatRoomMessage();
        }
        tempList.add(consentMessage);
        ChatRoomMessage chatRoomMessage;
        try {
            // Unlike the others, this payload's message value is a JSON object rather than a
            // string, so it cannot go straight to Gson and is routed through org.json first.
            String json = "{\n" +
                "        \"user_id\": 40740,\n" +
                "        \"message_id\": 176324,\n" +
                "        \"message\": {\n" +
                "          \"customerMessageTitle\": \"Congratulations!\",\n" +
                "          \"messageContent\": \"Here are the best matches based on the needs you expressed today. Have a look and let me know if you for whatever reason are unhappy with these matches.\",\n" +
                "          \"button\": \"Choose your therapist\",\n" +
                "          \"therapistMessageContent\": \"In Platform Matching sent successfully!\"\n" +
                "        },\n" +
                "        \"message_type\": 27,\n" +
                "        \"created_at\": \"2016-08-22 21:04:55\",\n" +
                "        \"reply_id\": 19403,\n" +
                "        \"group_id\": 19403,\n" +
                "        \"created_from\": 1,\n" +
                "        \"local_message_id\": 0,\n" +
                "        \"mediaId\": 0,\n" +
                "        \"avatar_image\": \"acae0db999847586a08d531db624ceaa\",\n" +
                "        \"user_type\": 3,\n" +
                "        \"user_subscription_type\": 4,\n" +
                "        \"display_name\": \"jordan33\"\n" +
                "      }";

            // JSONObject parses the literal once so the message value can be inspected and
            // rewritten before Gson sees it; a malformed literal throws JSONException, caught
            // below.
            JSONObject jsonObject = new JSONObject(json);
            // Type 27 carries a nested object as its message; store it as a string before parsing
            if (jsonObject.has("message_type") && jsonObject.getInt("message_type") == 27) {
                // getJSONObject throws if message is already a string, so this branch only suits
                // payloads where the nested object form is actually present.
                JSONObject message = jsonObject.getJSONObject("message");
                // put overwrites the existing key, so the object becomes a compact JSON string
                // such as {"button":"Choose your therapist",...} inside the outer document.
                jsonObject.put("message", message.toString());
            }

            // Re-serializing may reorder keys, which does not affect Gson's field mapping.
            chatRoomMessage = NetworkClients.createGson(false).fromJson(jsonObject.toString(), ChatRoomMessage.class);
        } catch (Exception e) {
            // Any failure from either parser, including the rewrite steps, ends here, leaving a
            // blank message in this slot.
            chatRoomMessage = new ChatRoomMessage();
        }

        tempList.add(chatRoomMessage);
        tempList.add(getLongFusceMessage());
        // addAll appends the 23 staged entries to the list created at the top of the constructor.
        messages.addAll(tempList);
    }

    /**
     * Returns a freshly parsed object on every call, never a cached one, so callers may mutate the
     * result without affecting other entries.
     */
    public final ChatRoomMessage getMissedSessionMessage() {
        try {
            return NetworkClients.createGson(false).fromJson("{  \n" +
                "            \"user_id\":40740,\n" +
                "            \"message_id\":171416,\n" +
                "            \"message\":\"Missed Live Video Session\",\n" +
                "            \"message_type\":24,\n" +
                "            \"created_at\":\"2016-05-17 19:14:10\",\n" +
                "            \"reply_id\":18269,\n" +
                "            \"group_id\":18269,\n" +
                "            \"created_from\":1,\n" +
                "            \"local_message_id\":0,\n" +
                "            \"mediaId\":0,\n" +
                "            \"avatar_image\":\"acae0db999847586a08d531db624ceaa\",\n" +
                "            \"user_type\":3,\n" +
                "            \"user_subscription_type\":4,\n" +
                "            \"display_name\":\"Jordan\"\n" +
                "         }", ChatRoomMessage.class);
        } catch (Exception e) {
            return new ChatRoomMessage();
        }
    }

    /**
     * short_ picks between a one-word body and a two-sentence body; every other field is identical
     * across the two branches, including message_id 187295.
     */
    public final ChatRoomMessage getTestMessage(boolean short_) {
        String json;
        // For example, getTestMessage(true) yields the text "Hello", while false yields the longer
        // text with its embedded space inside "fermen tum" and "adip ising".
        if (short_) {
            json = "{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Hello\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}";
        } else {
            json = "{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Fusce rhoncus porttito. Viva adipising fermen" +
                " tum quam volutpat aliquam. Integ et elittt eget elit facilisis adip ising fermentum.\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}";
        }
        // A new Gson is built for each call, so no parser state is shared between messages.
        try {
            return NetworkClients.createGson(false).fromJson(json, ChatRoomMessage.class);
        } catch (Exception e) {
            return new ChatRoomMessage();
        }

    }

    /**
     * Same sender, ids and type as the test messages; only the text and the earlier created_at
     * differ.
     */
    public final ChatRoomMessage getFeedbackMessage() {
        try {
            return NetworkClients.createGson(false).fromJson("" +
                "{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Hi daniel, this looks great\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 15:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}", ChatRoomMessage.class);
        } catch (Exception e) {
            return new ChatRoomMessage();
        }
    }

    public final ChatRoomMessage getLongFusceMessage() {
        try {
            return NetworkClients.createGson(false).fromJson("" +
                "{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Fusce rhoncus porttito. In hac hab" +
                " platea dictumst. Vivamus adipising fermentum quam volutpat aliquam. Integer et elit eget elit facilisis tristique. Nam vel iaculis mauris. Sed ullamcorper tellus erat, non ultrices sem tincidunt euismod. Fusce rhoncus porttito. " +
                "www.vivamus.com adipising fermentum quam volutpat aliquam. Integer et elit eget elit facilisis tristique. Nam vel iaculis mauris. Sed ullamcorper tellus erat, non ultrices sem tincidunt euismod. Fusce rhoncus porttito In hac habitasse platea dictumst.\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}", ChatRoomMessage.class);
        } catch (Exception e) {
            return new ChatRoomMessage();
        }
    }

    /**
     * Sits between the inline fusce message and getLongFusceMessage in length, and is also added
     * twice.
     */
    public final ChatRoomMessage getMediumFusceMessage() {
        try {
            return NetworkClients.createGson(false).fromJson("" +
                "{" +
                "\"user_id\":91941," +
                "\"message_id\":187295," +
                "\"message\":\"Fusce rhoncus porttito. Viva adipising fermentum quam volutpat aliquam. Integ et elittt eget elit facilisis. Rhoncus porttito. Viva adipising fermentum quam volutpat aliq.\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:36:55\"," +
                "\"reply_id\":20407," +
                "\"group_id\":20407," +
                "\"created_from\":3," +
                "\"local_message_id\":1478633809951," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}", ChatRoomMessage.class);
        } catch (Exception e) {
            return new ChatRoomMessage();
        }
    }

    /**
     * Uses user_id 11814 and message_id 180311, a third sender distinct from both 91941 and 40740;
     * short_ selects the body exactly as in getTestMessage.
     */
    public final ChatRoomMessage getOtherUserMessage(boolean short_) {
        String json;
        if (short_) {
            json = "{" +
                "\"user_id\":11814," +
                "\"message_id\":180311," +
                "\"message\":\"Hello\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:35:55\"," +
                "\"reply_id\":20056," +
                "\"group_id\":20056," +
                "\"created_from\":3," +
                "\"local_message_id\":1474660933342," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}";
        } else {
            json = "{" +
                "\"user_id\":11814," +
                "\"message_id\":180311," +
                "\"message\":\"Fusce rhoncus porttito. Viva adipising fermentum quam" +
                " volutpat aliquam. Integ et elittt eget elit facilisis. Rhoncus porttito. Viva adip ising fermentum quam.\"," +
                "\"message_type\":1," +
                "\"created_at\":\"2016-11-08 19:35:55\"," +
                "\"reply_id\":20056," +
                "\"group_id\":20056," +
                "\"created_from\":3," +
                "\"local_message_id\":1474660933342," +
                "\"mediaId\":0," +
                "\"avatar_image\":\"\"," +
                "\"user_type\":2," +
                "\"user_subscription_type\":1," +
                "\"display_name\":\"redesigntest\"" +
                "}";
        }
        // Both branches share one parse and fallback, so a failure in either variant gives the
        // same blank ChatRoomMessage.
        try {
            return NetworkClients.createGson(false).fromJson(json, ChatRoomMessage.class);
        } catch (Exception e) {
            return new ChatRoomMessage();
        }

    }

    /**
     * Nothing to start because the list is fixed; calling this has no effect on later
     * getInitialMessages results.
     */
    @Override
    public void startPulling() {}

    /**
     * No-op counterpart to startPulling; safe to call in any order relative to it.
     */
    @Override
    public void stopPulling() {}

    /**
     * Delivers the list asynchronously through the EventBus rather than by return value, so only
     * registered subscribers for MessageListEvent receive it.
     */
    @Override
    public void getInitialMessages() {
        // Passes the messages field itself to the event constructor; each call posts again, so
        // repeated calls deliver the same contents again.
        EventBus.getDefault().post(new MessageListEvent(messages));
    }

    /**
     * Constant true, so callers never take any offline path while this model is in use.
     */
    @Override
    public boolean isInternetAvailable() {
        return true;
    }
}
