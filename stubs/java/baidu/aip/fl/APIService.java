// Stand-in for baidu.aip.fl.APIService (Baidu cloud face service, token part). The cloud cannot be
// reached here: asking for a token always ends in onError.
package baidu.aip.fl;

import baidu.aip.fl.exception.FaceError;
import baidu.aip.fl.model.AccessToken;
import baidu.aip.fl.utils.OnResultListener;

public class APIService {

    private static final APIService INSTANCE = new APIService();

    public static APIService getInstance() {
        return INSTANCE;
    }

    public void initAccessTokenWithAkSk(OnResultListener<AccessToken> listener, String ak, String sk) {
        listener.onError(new FaceError(-1, "face cloud not reachable (stand-in)"));
    }
}
