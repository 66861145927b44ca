/*
 * Binds one MallTopEntity into the mall page's header item, which holds a top ad carousel, a
 * category grid, a middle banner carousel, two three-image goods strips and a featured heading.
 * The constructor inflates the layout once, looks up every child view and starts the top carousel.
 * onBindViewHolder then refills each section from the entity and leaves alone any section whose
 * list is null. Taps on banners and goods pass the entry's URL to AlibcTradeUtils.showUrl, while
 * category cells start KindsListActivity or a web screen.
 */
package com.talrezo.site1255174697.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrezo.site1255174697.ConstHost;
import com.talrezo.site1255174697.R;
import com.talrezo.site1255174697.activity.WebInfoActivity;
import com.talrezo.site1255174697.activity.WebActivity;
import com.talrezo.site1255174697.activity.taobao.KindsListActivity;
import com.talrezo.site1255174697.model.BannerEntity;
import com.talrezo.site1255174697.model.BaseEntity;
import com.talrezo.site1255174697.model.GoodsTagEntity;
import com.talrezo.site1255174697.model.MallTopEntity;
import com.talrezo.site1255174697.utils.AlibcTradeUtils;
import com.talrezo.site1255174697.view.XGridViewForScrollView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.sliding.XSlidingPlayView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

/**
 * Typed to MallTopEntity, so onBindViewHolder receives the entity without the cast that
 * RecommHolder needs.
 */
public class MallTopHolder extends YViewHolder<MallTopEntity> {
    protected XSlidingPlayView xSlidingPlayView;
    protected XGridViewForScrollView gridView;
    protected XSlidingPlayView tSlidingPlayView;
    protected ImageView ivPp;
    protected LinearLayout linFq;
    protected LinearLayout linFqName;
    private Context context;
    /**
     * Replaced on each bind that has a category list; the grid's item listener looks cells up
     * through this field, so it always reads the adapter from the latest bind.
     */
    private TextImgGridAdapter textImgAdapter;
    private GoodsKindsAdapter goodsKindsAdapter;
    private ImageView ivFq;
    private TextView tvKindsName;
    private SimpleDraweeView ivOne;
    private SimpleDraweeView ivTwo;
    private SimpleDraweeView ivThree;
    /**
     * Last bound entity; the carousel listeners read their lists through this field at tap time,
     * so a rebind also changes what an older listener opens.
     */
    private MallTopEntity mallTopEntity;
    private LinearLayout lin_fq;
    private LinearLayout lin_fq_name;

    //品牌控件
    private ImageView ivPq;
    private TextView tvKindsPp;
    private SimpleDraweeView ivImgOne;
    private SimpleDraweeView ivImgTwo;
    private SimpleDraweeView ivImgThree;
    private LinearLayout lin_pp;
    private LinearLayout lin_pp_name;

    //精选控件
    protected ImageView ivJx;
    protected TextView tvJx;

    public MallTopHolder(View parent) {
        // Inflated with a null root, so the parent is used only for its context and the root's
        // layout params are not resolved against it.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_top, null));
        context = parent.getContext();
        xSlidingPlayView = (XSlidingPlayView) itemView.findViewById(R.id.xSlidingPlayView);
        gridView = (XGridViewForScrollView) itemView.findViewById(R.id.gridView);
        tSlidingPlayView = (XSlidingPlayView) itemView.findViewById(R.id.tSlidingPlayView);

        // Indicator drawables are set and playback is started once here, not per bind; binds only
        // replace the carousel's pages.
        xSlidingPlayView.setNavPageResources(R.drawable.bg_circle_red, R.drawable.xy_circle_red_gray);
        xSlidingPlayView.setNavHorizontalGravity(Gravity.RIGHT);
        xSlidingPlayView.startPlay();

        //抢购
        ivFq = XBaseViewHolder.get(itemView, R.id.iv_fq);
        tvKindsName = XBaseViewHolder.get(itemView, R.id.tv_kinds_name);
        ivOne = XBaseViewHolder.get(itemView, R.id.iv_one);
        ivTwo = XBaseViewHolder.get(itemView, R.id.iv_two);
        ivThree = XBaseViewHolder.get(itemView, R.id.iv_three);
        lin_fq = XBaseViewHolder.get(itemView, R.id.lin_fq);
        lin_fq_name = XBaseViewHolder.get(itemView, R.id.lin_fq_name);
        // Starts as the holder's own click handling; a bind that reaches a goods strip replaces
        // these with per-slot listeners.
        ivOne.setOnClickListener(this);
        ivTwo.setOnClickListener(this);
        ivThree.setOnClickListener(this);

        //品牌
        ivPq = XBaseViewHolder.get(itemView, R.id.iv_pp);
        tvKindsPp = XBaseViewHolder.get(itemView, R.id.tv_kinds_pp);
        ivImgOne = XBaseViewHolder.get(itemView, R.id.iv_img_one);
        ivImgTwo = XBaseViewHolder.get(itemView, R.id.iv_img_two);
        ivImgThree = XBaseViewHolder.get(itemView, R.id.iv_img_three);
        lin_pp = XBaseViewHolder.get(itemView, R.id.lin_pp);
        lin_pp_name = XBaseViewHolder.get(itemView, R.id.lin_pp_name);

        // Same arrangement as the flash-sale slots: a bind with brand goods overrides these
        // listeners.
        ivImgOne.setOnClickListener(this);
        ivImgTwo.setOnClickListener(this);
        ivImgThree.setOnClickListener(this);

        //精选
        ivJx = (ImageView) itemView.findViewById(R.id.iv_jx);
        tvJx = (TextView) itemView.findViewById(R.id.tv_jx);
    }

    @Override
    public void onBindViewHolder(MallTopEntity itemData) {
        super.onBindViewHolder(itemData);
        mallTopEntity = itemData;
        //广告图
        xSlidingPlayView.removeAllViews();
        if (mallTopEntity.getAdvsEntities() != null) {
            for (BannerEntity advsEntity : mallTopEntity.getAdvsEntities()) {
                View mPlayView = LayoutInflater.from(context).inflate(R.layout.xy_play_view_item, null);
                // (0.5, 0.5) is the image centre, which Fresco uses as the anchor when it crops
                // the picture.
                PointF focusPoint = new PointF(0.5f, 0.5f);
                SimpleDraweeView mPlayImage = (SimpleDraweeView) mPlayView.findViewById(R.id.mPlayImage);
                // Each image path is appended to ConstHost.IMG_BASE_URL to form the URL that is
                // loaded.
                mPlayImage.setImageURI(ConstHost.IMG_BASE_URL + advsEntity.getImg());
                mPlayImage.getHierarchy().setActualImageFocusPoint(focusPoint);
                xSlidingPlayView.addView(mPlayView);
            }
            // Pages are added in list order, so the page position equals the list index; for
            // example, a tap on the third page opens getAdvsEntities().get(2).
            xSlidingPlayView.setOnItemClickListener(new XSlidingPlayView.AbOnItemClickListener() {
                @Override
                public void onClick(int position) {
                    // mContext is cast to Activity here, so the holder needs a view whose context
                    // is an Activity, or the cast throws ClassCastException.
                    AlibcTradeUtils.showUrl((Activity) mContext,(mallTopEntity.getAdvsEntities().get(position).getUrl()));
                }
            });
        }
        //分类
        if (mallTopEntity.getKindsEntityList() != null) {
            // A fresh adapter is built on every bind instead of updating the old one in place.
            textImgAdapter = new TextImgGridAdapter(context, mallTopEntity.getKindsEntityList());
            gridView.setAdapter(textImgAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A class_or_url of "1" marks a category cell, which opens KindsListActivity
                    // with its name as title and key_id as type; any other value, null included,
                    // takes the URL branch.
                    if (TextUtils.equals(textImgAdapter.getItem(position).getClass_or_url(), "1")) {
                        context.startActivity(new Intent(context, KindsListActivity.class)
                                .putExtra("title", textImgAdapter.getItem(position).getName())
                                .putExtra("type", textImgAdapter.getItem(position).getKey_id()));
                    } else {
                        // Grid position 1 opens its URL in WebActivity, and every other
                        // non-category cell opens it in WebInfoActivity, so reordering the
                        // categories changes which screen is used.
                        if (position==1) {
                            mContext.startActivity(new Intent(mContext, WebActivity.class)
                                    .putExtra("url", textImgAdapter.getItem(position).getUrls()));
                        }else {
                            mContext.startActivity(new Intent(mContext, WebInfoActivity.class)
                                    .putExtra("url", textImgAdapter.getItem(position).getUrls()));
                        }

                    }
                }
            });
        }

        //中间广告
        tSlidingPlayView.removeAllViews();
        // Filled the same way as the top carousel; its pages were cleared just before this check,
        // so a null list leaves this carousel empty.
        if (mallTopEntity.getBannerEntityList() != null) {
            for (BannerEntity advsEntity : mallTopEntity.getBannerEntityList()) {
                View mView = LayoutInflater.from(context).inflate(R.layout.xy_play_view_item, null);
                PointF focusPoint = new PointF(0.5f, 0.5f);
                SimpleDraweeView mPlayImage = (SimpleDraweeView) mView.findViewById(R.id.mPlayImage);
                mPlayImage.setImageURI(ConstHost.IMG_BASE_URL + advsEntity.getImg());
                mPlayImage.getHierarchy().setActualImageFocusPoint(focusPoint);
                tSlidingPlayView.addView(mView);
            }
            tSlidingPlayView.setOnItemClickListener(new XSlidingPlayView.AbOnItemClickListener() {
                @Override
                public void onClick(int position) {
                    AlibcTradeUtils.showUrl((Activity) mContext,(mallTopEntity.getBannerEntityList().get(position).getUrl()));
                }
            });
        }
        //抢购品牌
        if (mallTopEntity.getKindsTagList() != null) {
            // A tag whose name equals the literal "促销疯抢" fills the flash-sale strip and every
            // other tag fills the brand strip; tags are taken in list order, so if several go to
            // one strip, the last one's data stays.
            for (GoodsTagEntity goods : mallTopEntity.getKindsTagList()) {
                if (TextUtils.equals(goods.getName(), "促销疯抢")) {
                    // The icon goes through Picasso, while the goods images below go through
                    // Fresco's SimpleDraweeView.
                    Picasso.with(context).load(ConstHost.IMG_BASE_URL + goods.getIcon()).into(ivFq);
                    tvKindsName.setText(goods.getName());
                    // The strip shows up to three goods; with one or two, the slots past them are
                    // emptied and open nothing.
                    try {
                        // The size check runs before get(0), so index 0 always exists below; any
                        // exception inside the try stops filling the strip without being rethrown.
                        if (goods.getGoods_list()!=null&&goods.getGoods_list().size()>0) {
                            lin_fq.setVisibility(View.VISIBLE);
                            lin_fq_name.setVisibility(View.VISIBLE);
                            PointF focusPoint = new PointF(0.5f, 0.5f);
                            ivOne.setImageURI(ConstHost.IMG_BASE_URL + goods.getGoods_list().get(0).getImg());
                            ivOne.getHierarchy().setActualImageFocusPoint(focusPoint);
                            // Worked case: with two goods, size() is 2, so slot two gets index 1's
                            // image and slot three gets null, which also clears a picture left
                            // from an earlier bind.
                            ivTwo.setImageURI(goods.getGoods_list().size() > 1 ? ConstHost.IMG_BASE_URL + goods.getGoods_list().get(1).getImg() : null);
                            ivTwo.getHierarchy().setActualImageFocusPoint(focusPoint);
                            ivThree.setImageURI(goods.getGoods_list().size() > 2 ? ConstHost.IMG_BASE_URL + goods.getGoods_list().get(2).getImg() : null);
                            ivThree.getHierarchy().setActualImageFocusPoint(focusPoint);
                            // Each bind installs new listeners that capture this tag, so a tap
                            // opens the action_url of the item shown in that slot.
                            ivOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlibcTradeUtils.showUrl((Activity) mContext,(goods.getGoods_list().get(0).getAction_url()));
                                }
                            });
                            ivTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The same size test as the image above keeps a tap on an
                                    // empty slot from calling get(1).
                                    if (goods.getGoods_list().size() > 1) {
                                        AlibcTradeUtils.showUrl((Activity) mContext,(goods.getGoods_list().get(1).getAction_url()));
                                    }
                                }
                            });
                            ivThree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (goods.getGoods_list().size() > 2) {
                                        AlibcTradeUtils.showUrl((Activity) mContext,(goods.getGoods_list().get(2).getAction_url()));
                                    }
                                }
                            });
                        } else {
                            // Hidden while the tag has no goods; a later bind with goods shows
                            // them again.
                            lin_fq.setVisibility(View.GONE);
                            lin_fq_name.setVisibility(View.GONE);
                        }
                    }catch (Exception e){

                    }

                } else {
                    // The brand strip repeats the flash-sale logic on its own views: icon, name,
                    // up to three images and per-slot listeners.
                    Picasso.with(context).load(ConstHost.IMG_BASE_URL + goods.getIcon()).into(ivPq);
                    tvKindsPp.setText(goods.getName());
                    try {
                        // Same guard as in the flash-sale strip: the list must be non-null and
                        // non-empty before index 0 is read.
                        if (goods.getGoods_list()!=null&&goods.getGoods_list().size()>0) {
                            lin_pp.setVisibility(View.VISIBLE);
                            lin_pp_name.setVisibility(View.VISIBLE);
                            PointF focusPoint = new PointF(0.5f, 0.5f);
                            ivImgOne.setImageURI(ConstHost.IMG_BASE_URL + goods.getGoods_list().get(0).getImg());
                            ivImgOne.getHierarchy().setActualImageFocusPoint(focusPoint);
                            ivImgTwo.setImageURI(goods.getGoods_list().size() > 1 ? ConstHost.IMG_BASE_URL + goods.getGoods_list().get(1).getImg() : null);
                            ivImgTwo.getHierarchy().setActualImageFocusPoint(focusPoint);
                            ivImgThree.setImageURI(goods.getGoods_list().size() > 2 ? ConstHost.IMG_BASE_URL + goods.getGoods_list().get(2).getImg() : null);
                            ivImgThree.getHierarchy().setActualImageFocusPoint(focusPoint);
                            ivImgOne.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    AlibcTradeUtils.showUrl((Activity) mContext,(goods.getGoods_list().get(0).getAction_url()));
                                }
                            });
                            ivImgTwo.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (goods.getGoods_list().size() > 1) {
                                        AlibcTradeUtils.showUrl((Activity) mContext,(goods.getGoods_list().get(1).getAction_url()));
                                    }
                                }
                            });
                            ivImgThree.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (goods.getGoods_list().size() > 2) {
                                        AlibcTradeUtils.showUrl((Activity) mContext,(goods.getGoods_list().get(2).getAction_url()));
                                    }
                                }
                            });
                        } else {
                            // Hidden while the tag has no goods; a later bind with goods sets both
                            // layouts to VISIBLE again.
                            lin_pp.setVisibility(View.GONE);
                            lin_pp_name.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {

                    }

                }
            }
        }
        //精选
        if (mallTopEntity.getTagList() != null && mallTopEntity.getTagList().size() > 2) {
            // The featured title is the third tag's, when there is one.
            Picasso.with(context).load(ConstHost.IMG_BASE_URL + mallTopEntity.getTagList().get(2).getIcon()).into(ivJx);
            // With fewer than three tags, the featured icon and text keep whatever an earlier bind
            // set.
            tvJx.setText(mallTopEntity.getTagList().get(2).getName());
        }
    }
}
