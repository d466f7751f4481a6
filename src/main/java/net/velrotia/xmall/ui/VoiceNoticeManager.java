/*
 * Plays short notification sounds for incoming IM messages, one at a time, through a single shared
 * instance. playVoice reads params.voiceType from a custom message's JSON, maps four known values
 * to raw sound resources and queues them. A resource already waiting in the queue is not added
 * twice. executePlay starts the next sound only when nothing is playing. Each completion releases
 * the player and calls executePlay again, so the queue plays in order.
 */
package net.velrotia.xmall.ui;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.tencent.imsdk.TIMMessage;

import java.util.LinkedList;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.util.BusinessType;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.util.BusinessTypeUtil;

public class VoiceNoticeManager {


    private static final Gson GSON = new Gson();

    private static final String NAME_QUOTATION = BusinessType.quotation.name();
    private static final String NAME_ENQUIRY = BusinessType.enquiry.name();

    private static VoiceNoticeManager instance = new VoiceNoticeManager();

    private static final int RES_NEW_QUOTATION_V2 = R.raw.new_quotation_voice_v2;
    private static final int RES_NEW_QUOTATION = R.raw.new_quotation_voice;
    private static final int RES_ORDER = R.raw.new_order_voice;
    private static final int RES_NEW_ENQUIRY_BID = R.raw.new_enquiry_bid;
    private static final int RES_SP_CLAIM_ENQUIRY = R.raw.sp_claim_enquiry;
    private static final int RES_SP_CLAIM_ENQUIRY_UPDATE = R.raw.new_enquiry_update;

    /**
     * A FIFO queue of pending raw resource ids. The contains check blocks duplicates only while
     * they wait; a sound that is playing has already been removed and can be queued again.
     */
    private LinkedList<Integer> voiceQueue = new LinkedList<>();
    private MediaPlayer mediaPlayer;
    /**
     * True from playNext until the completion callback runs; executePlay checks it so a new
     * message does not cut off the current sound.
     */
    private boolean isPlaying = false;

    private VoiceNoticeManager() {

    }

    public static VoiceNoticeManager getInstance() {
        return instance;
    }

    public void playVoice(TIMMessage msg) {
        String sender = msg.getSender();
        BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(sender);

        Message tmpMsg = MessageFactory.getMessage(msg);
        try {
            String voiceType = "";

            if (tmpMsg instanceof CustomMessage) {
                // Expects the data to be a JSON object whose params object holds a string
                // voiceType. A missing key or a different shape throws, and the catch below
                // handles it, so nothing new is queued or played for that message.
                JsonElement con = new JsonParser().parse(((CustomMessage) tmpMsg).getData());
                voiceType = con.getAsJsonObject().get("params").getAsJsonObject().get("voiceType").getAsString();
            }

            // Messages that are not custom leave voiceType empty, so nothing is queued, but
            // executePlay still runs and can resume any waiting sound.
            if (!TextUtils.isEmpty(voiceType)) {
                if (voiceType.equals("newEnquiryBid")) {
                    addVoiceToQueue(RES_NEW_ENQUIRY_BID);
                } else if (voiceType.equals("enquiryBidUpdate")) {
                    addVoiceToQueue(RES_SP_CLAIM_ENQUIRY_UPDATE);
                } else if (voiceType.equals("spClaimEnquiry")) {
                    addVoiceToQueue(RES_SP_CLAIM_ENQUIRY);
                } else if (voiceType.equals("newQuotation")) {
                    addVoiceToQueue(RES_NEW_QUOTATION_V2);
                }
            }



            executePlay();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    private void addVoiceToQueue(Integer res) {
        if (!voiceQueue.contains(res)) {
            voiceQueue.add(res);
        }
    }

    /**
     * Before any player exists, only the queue size is checked. After that, isPlaying also gates
     * the start, so a call during playback does nothing and the completion callback drains the
     * queue instead.
     */
    private void executePlay() {
        if (mediaPlayer != null) {
            if (!isPlaying && voiceQueue.size() > 0) {
                playNext();
            }
        } else if (voiceQueue.size() > 0) {
            playNext();
        }
    }

    private void playNext() {
        isPlaying = true;
        // Takes the oldest id; both callers check that the queue is non-empty before calling.
        int res = voiceQueue.removeFirst();
        // Creates a new MediaPlayer for each sound on the application context. Its completion
        // listener releases it, clears isPlaying and chains to the next queued sound.
        mediaPlayer = MediaPlayer.create(XmallApplication.instance, res);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                mediaPlayer.release();
                isPlaying = false;
                executePlay();
            }
        });
    }

}
