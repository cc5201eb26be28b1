/*
 * Reaches into the Store held by the server that TestServer.server() returns, so tests can read
 * what it recorded or change its state directly instead of sending requests. Every helper goes
 * through store() on each call. The readers count or look up entries, and the writers change the
 * same Store objects in place.
 */
package server;

import com.google.gson.Gson;
import com.yx.kmapp.TestServer;

/**
 * Lets tests set up the replacement server's state the way its seed or an operator would.
 */
public class ServerAccess {

    /**
     * Looked up through TestServer.server() on every call, so the helpers act on the Store of the
     * server that is current at that moment rather than on one kept from earlier.
     */
    static Store store() {
        return TestServer.server().store;
    }

    /** The SMS code the server sent to phone, as the phone's owner would read it. */
    public static String captcha(String phone) {
        return store().captchas.get(phone).code;
    }

    /** How many shares of goodsId (-1: the invitation) the user reported. */
    public static int shares(long userId, long goodsId) {
        // Each reported share is one long[] entry of {userId, goodsId}, so repeated reports are
        // counted separately, and no match gives 0; for example, reports (12, -1), (12, -1) and
        // (12, 5) give shares(12, -1) == 2.
        int count = 0;
        for (long[] share : store().shares) {
            if (share[0] == userId && share[1] == goodsId) count++;
        }
        return count;
    }

    /** The reviewer's decision on a user's real-name status (0 none, 1 in review, 2 done, 3 failed). */
    public static void certify(long userId, int status) {
        // The loop does not stop at the first match, so every user with that id is changed, and an
        // unknown id changes nothing; the submission time is set to now along with the status.
        for (Store.User user : store().users) {
            if (user.userId == userId) {
                user.certStatus = status;
                user.certSubmitted = System.currentTimeMillis();
            }
        }
    }

    /** Sets one value of the server's config, such as "status" of the offered update. */
    public static void config(String key, Object value) {
        // Gson first turns the value into a JSON tree, so a number stays a JSON number and a
        // String becomes a JSON string under that key.
        store().config.add(key, new Gson().toJsonTree(value));
    }
}
