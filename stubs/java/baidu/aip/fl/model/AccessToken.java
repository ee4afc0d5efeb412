// Stand-in for baidu.aip.fl.model.AccessToken (token of the Baidu cloud face service). The app only
// names the type; no token is ever issued by the stand-in.
package baidu.aip.fl.model;

public class AccessToken {
}
