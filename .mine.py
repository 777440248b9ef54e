import os,sys
mine=['ads/','ad/','adclient/','beacon/','app/aag/','app/ad/','app/ads/','app/feedback/','app/videoad/','app/video','app/player','app/subtitle/','app/cues/','app/emsg/','app/drm/','app/measurement/','analytics/','media/','player/','sdk/','video/','timedtext/','app/links/AdManager','app/sportsdata/nativead/','jp/co/weltalin/android/ads/','jp/co/weltalin/android/videoads/','jp/co/weltalin/android/ymlv/','jp/co/weltalin/android/yvp/','jp/co/weltalin/android/yas/','jp/co/weltalin/android/mfn/','jp/co/weltalin/android/yrequiredcondition/','jp/co/weltalin/gyao/']
def ismine(p): return any(p.startswith(m) for m in mine)
if __name__=='__main__':
  ex=set(l.strip() for l in open('app/excluded-sources.txt') if l.strip())
  tot=[];exc=[]
  for root,d,fs in os.walk('src/main/java'):
    for f in fs:
      p=os.path.relpath(os.path.join(root,f),'src/main/java')
      if ismine(p):
        tot.append(p)
        if p in ex: exc.append(p)
  print(len(tot),len(exc))
  if len(sys.argv)>1:
    for p in sorted(exc): print(p)
