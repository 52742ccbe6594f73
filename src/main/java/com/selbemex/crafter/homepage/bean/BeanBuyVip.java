/*
 * Groups eleven nested beans plus one list of package entries, vipPackage, with no logic of its
 * own. Each getter returns the stored reference and each setter replaces it, so every field is
 * null until set and any returned bean or list is shared with this object. The sample above shows
 * the nested values as strings except each package's status, which is a number, and shows both
 * rule beans wrapping string arrays.
 */
package com.selbemex.crafter.homepage.bean;

import com.selbemex.crafter.bean.BaseSerializableBean;
import com.selbemex.crafter.homepage.bean.vip.AnnualMemberRulesBean;
import com.selbemex.crafter.homepage.bean.vip.FirstButtonBean;
import com.selbemex.crafter.homepage.bean.vip.MemberRulesBean;
import com.selbemex.crafter.homepage.bean.vip.PackageTitleBean;
import com.selbemex.crafter.homepage.bean.vip.RulesTitleBean;
import com.selbemex.crafter.homepage.bean.vip.SecondButtonBean;
import com.selbemex.crafter.homepage.bean.vip.ShopPicBean;
import com.selbemex.crafter.homepage.bean.vip.TitleBackBean;
import com.selbemex.crafter.homepage.bean.vip.TopPicBean;
import com.selbemex.crafter.homepage.bean.vip.UserBean;
import com.selbemex.crafter.homepage.bean.vip.VipPackageBean;
import com.selbemex.crafter.homepage.bean.vip.YearRulesTitleBean;

import java.util.List;

/***
 *
 * 购买会员bean
 *
 */
public class BeanBuyVip extends BaseSerializableBean {


    /**
     * rulesTitle : {"rulesTitleColor":"","rulesStartColor":"","rulesEndColor":"","rulesTitleBk":"","rulesTitleImg":"","rulesSubmitImg":""}
     * yearRulesTitle : {"yearRulesTitleColor":"","yearRulesTitleBk":"","yearRulesTitleImg":""}
     * packageTitle : {"packageTitleBk":"","packageTitleColor":"","packageTitleImg":""}
     * titleBack : {"titleBackBk":"","titleBackColor":"","titleBackImg":""}
     * topPic : {"noVipTopPicBk":"","vipTopPicBk":""}
     * firstButton : {"buttonColor":"","buttonBk":""}
     * secondButton : {"buttonColor":"","buttonBk":""}
     * shopPic : {"shopTopPicBk":""}
     * user : {"userImg":"","userWelcome":"","userSubTip":""}
     * memberRules : {"memberRulesData":[""]}
     * annualMemberRules : {"annualMemberRulesData":[""]}
     * vipPackage : [{"expire_day":"","price":"","market_price":"","tip_text":"","pack_name":"","pack_id":"","status":0}]
     */


    private RulesTitleBean rulesTitle;
    /**
     * Field names match the sample's keys one for one; the getter and setter pairs come in a
     * different order from the fields, which has no effect.
     */
    private YearRulesTitleBean yearRulesTitle;
    private PackageTitleBean packageTitle;
    private TitleBackBean titleBack;
    private TopPicBean topPic;
    /**
     * firstButton and secondButton hold the same two keys in the sample but use separate bean
     * types, so either can change without touching the other.
     */
    private FirstButtonBean firstButton;
    private SecondButtonBean secondButton;
    private ShopPicBean shopPic;
    private UserBean user;
    /**
     * The rule text sits one level down, inside these wrapper beans, rather than in a list field
     * of this class.
     */
    private MemberRulesBean memberRules;
    private AnnualMemberRulesBean annualMemberRules;
    /**
     * Stored and returned as is; an empty list and null are different states for a caller checking
     * whether any packages exist.
     */
    private List<VipPackageBean> vipPackage;

    public RulesTitleBean getRulesTitle() {
        return rulesTitle;
    }

    public void setRulesTitle(RulesTitleBean rulesTitle) {
        this.rulesTitle = rulesTitle;
    }

    public PackageTitleBean getPackageTitle() {
        return packageTitle;
    }

    public void setPackageTitle(PackageTitleBean packageTitle) {
        this.packageTitle = packageTitle;
    }

    public YearRulesTitleBean getYearRulesTitle() {
        return yearRulesTitle;
    }

    public void setYearRulesTitle(YearRulesTitleBean yearRulesTitle) {
        this.yearRulesTitle = yearRulesTitle;
    }

    public FirstButtonBean getFirstButton() {
        return firstButton;
    }

    public void setFirstButton(FirstButtonBean firstButton) {
        this.firstButton = firstButton;
    }

    public SecondButtonBean getSecondButton() {
        return secondButton;
    }

    public void setSecondButton(SecondButtonBean secondButton) {
        this.secondButton = secondButton;
    }

    public AnnualMemberRulesBean getAnnualMemberRules() {
        return annualMemberRules;
    }

    public void setAnnualMemberRules(AnnualMemberRulesBean annualMemberRules) {
        this.annualMemberRules = annualMemberRules;
    }

    public MemberRulesBean getMemberRules() {
        return memberRules;
    }

    public void setMemberRules(MemberRulesBean memberRules) {
        this.memberRules = memberRules;
    }

    public ShopPicBean getShopPic() {
        return shopPic;
    }

    public void setShopPic(ShopPicBean shopPic) {
        this.shopPic = shopPic;
    }

    public TitleBackBean getTitleBack() {
        return titleBack;
    }

    public void setTitleBack(TitleBackBean titleBack) {
        this.titleBack = titleBack;
    }

    public TopPicBean getTopPic() {
        return topPic;
    }

    public void setTopPic(TopPicBean topPic) {
        this.topPic = topPic;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * Because the stored list is handed out, a caller that edits it changes this bean's packages
     * too.
     */
    public List<VipPackageBean> getVipPackage() {
        return vipPackage;
    }

    public void setVipPackage(List<VipPackageBean> vipPackage) {
        this.vipPackage = vipPackage;
    }


}
